// Stands in for the app's backend (not available): small JSON helpers over Gson's tree.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads typed fields leniently (numbers sent as strings and the reverse) and builds objects. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonElement get(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = get(o, field);
        if (e == null) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static Integer integer(JsonObject o, String field) {
        JsonElement e = get(o, field);
        if (e == null || !e.isJsonPrimitive()) return null;
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public static Boolean bool(JsonObject o, String field) {
        JsonElement e = get(o, field);
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
        if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
        return null;
    }

    public static JsonObject obj(JsonObject o, String field) {
        JsonElement e = get(o, field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray arr(JsonObject o, String field) {
        JsonElement e = get(o, field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** An object from alternating names and values: obj("id", 1, "name", "English"). */
    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add((String) pairs[i], tree(pairs[i + 1]));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }
}
