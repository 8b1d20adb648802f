// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge.module;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A page object passed to a bridge method. Nested objects are JBMaps, arrays are lists, functions are
 * JBCallbacks; toString() gives the object back as JSON (functions left out).
 */
public class JBMap extends HashMap<String, Object> {

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public JBMap getJBMap(String key) {
        Object value = get(key);
        return value instanceof JBMap ? (JBMap) value : null;
    }

    public JBCallback getCallback(String key) {
        Object value = get(key);
        return value instanceof JBCallback ? (JBCallback) value : null;
    }

    @Override
    public String toString() {
        return toJson(this).toString();
    }

    /** A value as JSON: maps to objects, collections to arrays, callbacks left out (null in an array). */
    public static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getValue() instanceof JBCallback)) {
                    try {
                        object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                    } catch (JSONException e) {
                        // a NaN or infinite number: left out
                    }
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(item instanceof JBCallback ? JSONObject.NULL : toJson(item));
            }
            return array;
        }
        Object wrapped = value instanceof JBCallback ? null : JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }
}
