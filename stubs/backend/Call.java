// Stands in for the app's backend (not available): one request as a handler sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request: the original host (header X-Epal-Host), the path, the headers, the raw body and,
 * when it is JSON, the body parsed. Helpers read typed fields from the body and resolve the
 * signed-in account from the `_tk_` header.
 */
public final class Call {
    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final String contentType;
    public final byte[] raw;
    public final Store store;
    private final Map<String, List<String>> headers;
    private JsonElement json;

    Call(String method, String host, String path, String query, Map<String, List<String>> headers,
         String contentType, byte[] raw, Store store) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.contentType = contentType;
        this.raw = raw;
        this.store = store;
    }

    /** The first non-empty value of a header (the app may send `_tk_` twice, the first one empty). */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                for (String v : e.getValue()) {
                    if (v != null && !v.isEmpty()) return v;
                }
            }
        }
        return null;
    }

    public List<String> headers(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return Collections.emptyList();
    }

    /** The body as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement parsed = com.google.gson.JsonNull.INSTANCE;
            if (text.startsWith("{") || text.startsWith("[") || text.startsWith("\"")) {
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException ignored) {
                    // not JSON: leave it to handlers that read raw
                }
            }
            json = parsed;
        }
        return json;
    }

    /** The body as a JSON object (empty when there is no body). */
    public JsonObject body() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public String str(String field) {
        return Json.str(body(), field);
    }

    /** A field that must be present and non-blank. */
    public String need(String field) {
        String v = str(field);
        if (v == null || v.trim().isEmpty()) throw ApiError.badParam(field + " is required");
        return v.trim();
    }

    public Integer integer(String field) {
        return Json.integer(body(), field);
    }

    public int needInt(String field) {
        Integer v = integer(field);
        if (v == null) throw ApiError.badParam(field + " is required");
        return v;
    }

    public Boolean bool(String field) {
        return Json.bool(body(), field);
    }

    /** The token sent in the `_tk_` header, or null. */
    public String token() {
        return header("_tk_");
    }

    /** The signed-in account, or null when the token is missing or not valid. */
    public Account viewer() {
        return store.accountOfToken(token());
    }

    /** The signed-in account; without one the call answers LOGIN_EXPIRED. */
    public Account user() {
        Account a = viewer();
        if (a == null) throw new ApiError(ApiError.LOGIN_EXPIRED, "Your login has expired, please log in again");
        return a;
    }

    /** The page asked in a PageQuery body: {"page": {"pn": .., "ps": ..}}. */
    public Pages.Query page() {
        return Pages.query(body());
    }
}
