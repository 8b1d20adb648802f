// Stands in for the app's backend (not available): a small HTTP server on a loopback port that
// answers the app's Retrofit APIs with real state kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in. start() serves on 127.0.0.1 at an ephemeral port and sets the system
 * property "epal.backend" to its URL; the app's ApiClient then sends every request there, with the
 * original host in header X-Epal-Host (the push channel's WebSocket, /app_ws/..., is redirected to
 * the STOMP server in Push). Each answer is the app's envelope
 * {"errorCode", "errorMsg", "data"} (a page's request through the JS bridge, PAGE_CONTENT_TYPE,
 * gets its data as {"status": "OK", "content"}); a path no area handles answers errorCode "404".
 *
 * The endpoints live in areas (Router.Area), one class per API area, listed in AREAS; the state
 * they share is the one Store. Tests call reset() between cases and read verification codes with
 * lastCode(key), which is not reachable over HTTP.
 */
public final class Backend {
    /** The system property ApiClient reads. */
    public static final String PROPERTY = "epal.backend";
    /** The header that carries the host the app meant. */
    public static final String HOST_HEADER = "X-Epal-Host";
    /**
     * The Content-Type of the pages' requests: the JS bridge (AndroidToJsModule.request) posts them
     * through DynamicUrlApi, which fixes this one ("utf-8"), where the app's Retrofit APIs send
     * Gson's "application/json; charset=UTF-8". The bridge takes {"status": "OK", "content"} as
     * success and hands anything else to the page's error callback.
     */
    static final String PAGE_CONTENT_TYPE = "application/json; charset=utf-8";

    /** Every area of the API; a new area adds its class here. */
    private static final Router.Area[] AREAS = {
            new AccountArea(),
            new DictArea(),
            new SocialArea(),
            new WalletArea(),
            new MessagingArea(),
            new LevelsArea(),
            new OrdersArea(),
            new ProfilesArea(),
            new MainSettingsArea(),
            new RoomsArea(),
            new RoomMicArea(),
            new RoomEffectsArea(),
            new CommunityArea(),
            new RoomGroupsArea(),
    };

    private static final Store STORE = new Store();
    private static final Router ROUTER = new Router();
    private static HttpServer server;
    private static Push push;
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    /** The sign-in tokens of the state before a reset: their requests come from an earlier run of the app. */
    private static final Set<String> RETIRED = ConcurrentHashMap.newKeySet();
    private static String url;

    static {
        for (Router.Area area : AREAS) {
            area.register(ROUTER);
        }
    }

    private Backend() {
    }

    /** Starts the server once per JVM, sets System property epal.backend, and returns its URL. */
    public static synchronized String start() {
        if (url != null) {
            System.setProperty(PROPERTY, url);
            return url;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "epal-backend");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            s.createContext("/", Backend::serve);
            // The server's dispatcher thread takes the daemon flag of the thread that starts it,
            // so start it from a daemon thread: the server never keeps the JVM alive.
            Thread starter = new Thread(s::start, "epal-backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            url = "http://127.0.0.1:" + s.getAddress().getPort();
            push = new Push(STORE);
            push.startAndWait();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend: cannot start the stand-in server", e);
        }
        System.setProperty(PROPERTY, url);
        return url;
    }

    /** The URL, or null before start(). */
    public static synchronized String url() {
        return url;
    }

    /** Drops all state (accounts, tokens, codes, relations, every area's records, the IM and RTM servers'); the dropped tokens' requests go unanswered. */
    public static void reset() {
        synchronized (STORE) {
            RETIRED.addAll(STORE.tokens.keySet());
            STORE.clear();
        }
        com.netease.nimlib.local.LocalNimServer.reset();
        io.agora.rtm.RtmClient.reset();
    }

    /** The last verification code sent to an email or phone (area code and number), or null. */
    public static String lastCode(String key) {
        synchronized (STORE) {
            return STORE.lastCode(key);
        }
    }

    /** The state, for tests that set up or check records directly. Lock it while using it. */
    public static Store store() {
        return STORE;
    }

    /** True once the user's app has subscribed to the push destination (e.g. "/user/topic/common"). */
    public static boolean subscribed(int userId, String destination) {
        return push != null && push.subscribed(userId, destination);
    }

    /** Pushes a message body to the user's subscriptions to the destination; returns how many got it. */
    public static int push(int userId, String destination, String body) {
        return push == null ? 0 : push.send(userId, destination, body);
    }

    public static Router router() {
        return ROUTER;
    }

    /** Runs the stand-in alone, printing its URL, until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** Waits up to the time given until no request is being answered; true when none is. */
    public static boolean awaitIdle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (IN_FLIGHT.get() > 0 && System.currentTimeMillis() < end) Thread.sleep(5);
        return IN_FLIGHT.get() == 0;
    }

    private static void serve(HttpExchange ex) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst(HOST_HEADER);
            if (host == null || host.isEmpty()) host = ex.getRequestHeaders().getFirst("Host");
            String path = Router.normPath(ex.getRequestURI().getRawPath());
            if (path.startsWith("/app_ws/")) {
                // The push channel is a WebSocket: its own server, reached by redirect.
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + push.getPort() + path);
                send(ex, 307, "text/plain", new byte[0]);
                return;
            }
            Call call = new Call(ex.getRequestMethod(), host == null ? null : Router.normHost(host), path,
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(),
                    ex.getRequestHeaders().getFirst("Content-Type"), raw, STORE);
            // A request of an earlier run of the app goes unanswered, as its process is gone: answered
            // "login expired", it would sign out the user of the run that follows.
            if (call.token() != null && RETIRED.contains(call.token().trim())) return;
            Object result;
            JsonObject envelope = new JsonObject();
            try {
                Router.Handler handler = ROUTER.find(call.host, path);
                if (handler == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "The backend stand-in does not answer " + path
                            + (call.host == null ? "" : " (" + call.host + ")") + " yet");
                }
                synchronized (STORE) {
                    result = handler.handle(call);
                }
                if (result instanceof Raw) {
                    Raw r = (Raw) result;
                    send(ex, r.status, r.contentType, r.body);
                    return;
                }
                if (result != null) envelope.add("data", Json.tree(result));
            } catch (ApiError e) {
                envelope.addProperty("errorCode", e.code);
                envelope.addProperty("errorMsg", e.getMessage());
            } catch (RuntimeException e) {
                System.err.println("backend: " + path + " failed");
                e.printStackTrace();
                envelope.addProperty("errorCode", "500");
                envelope.addProperty("errorMsg", "The backend stand-in failed on " + path + ": " + e);
            }
            if (PAGE_CONTENT_TYPE.equals(call.contentType) && !envelope.has("errorCode")) {
                JsonElement data = envelope.remove("data");
                envelope.addProperty("status", "OK");
                envelope.add("content", data == null ? new JsonPrimitive("") : data);
            }
            send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }
}
