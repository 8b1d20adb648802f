// Stands in for the app's backend (not available): the table from request path to handler.
package backend;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Maps paths to handlers. Every app host is rewritten to the stand-in, so a request is known by
 * its path; where two hosts use the same path, a handler may be bound to the host too (the
 * original host comes in header X-Epal-Host). Paths are matched without the query string, with
 * one leading slash and no trailing one ("web/user/x" and "/web/user/x/" are the same).
 * Binding a path twice is a mistake and throws, so two areas cannot silently shadow each other.
 */
public final class Router {
    /** Answers one call: the returned value is the envelope's data; throw ApiError for an error. */
    public interface Handler {
        Object handle(Call call);
    }

    /** One part of the API, binding its handlers in register. */
    public interface Area {
        void register(Router router);
    }

    private final Map<String, Handler> byPath = new HashMap<>();
    private final Map<String, Handler> byHostPath = new HashMap<>();
    private final Map<String, Handler> byPrefix = new HashMap<>();

    /** Binds a path, whatever the host. */
    public synchronized Router on(String path, Handler handler) {
        put(byPath, normPath(path), handler);
        return this;
    }

    /** Binds a path on one host only ("community.service.example", "/topic/del"). */
    public synchronized Router on(String host, String path, Handler handler) {
        put(byHostPath, normHost(host) + normPath(path), handler);
        return this;
    }

    /** Binds every path under a prefix ("/bucket" answers "/bucket/a/b.jpg"), where no exact path is bound. */
    public synchronized Router onPrefix(String prefix, Handler handler) {
        put(byPrefix, normPath(prefix) + "/", handler);
        return this;
    }

    private static void put(Map<String, Handler> map, String key, Handler handler) {
        if (map.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("backend: " + key + " is bound twice");
        }
    }

    synchronized Handler find(String host, String path) {
        Handler h = host == null ? null : byHostPath.get(normHost(host) + path);
        if (h == null) h = byPath.get(path);
        for (Map.Entry<String, Handler> e : byPrefix.entrySet()) {
            if (h == null && path.startsWith(e.getKey())) h = e.getValue();
        }
        return h;
    }

    /** The bound paths, sorted (host-bound ones prefixed with their host). */
    public synchronized TreeSet<String> paths() {
        TreeSet<String> all = new TreeSet<>(byPath.keySet());
        all.addAll(byHostPath.keySet());
        return all;
    }

    public static String normPath(String path) {
        if (path == null) return "/";
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        String p = ("/" + path.trim()).replaceAll("/{2,}", "/");
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static String normHost(String host) {
        String h = host.trim().toLowerCase(Locale.ROOT);
        int scheme = h.indexOf("://");
        if (scheme >= 0) h = h.substring(scheme + 3);
        int slash = h.indexOf('/');
        if (slash >= 0) h = h.substring(0, slash);
        int colon = h.indexOf(':');
        if (colon >= 0) h = h.substring(0, colon);
        return h;
    }
}
