// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsModule;
import com.apkfuns.jsbridge.module.JsStaticModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Routes page calls to module methods. injectJs puts window.<protocol> into the page, with one
 * function for each @JSBridgeMethod method; a call goes out through prompt() as JSON
 * ({"__jsbridge": protocol, module, method, args}, functions replaced by {"__jbcb": id}), and
 * callJsPrompt runs the Java method on the calling (UI) thread and answers the prompt.
 */
public class JsBridge {
    /**
     * Page calls reach callJsPrompt only if the host passes its WebChromeClient.onJsPrompt
     * messages on to it, and only after injectJs has run in the current page. A second injection
     * keeps the page object and its callback table and reassigns the method functions. Modules are
     * matched by name. A JsStaticModule or a null name counts as the empty name, and its methods
     * sit directly on the page object. Methods are found by reflection on every call, and the
     * first one found with the called name runs, so overloads cannot be told apart. Callbacks
     * reach the page through the WebView last given to injectJs, posted to the main thread.
     */
    private static final String TAG = "JsBridge";
    private static final String CALLBACK_KEY = "__jbcb";

    private final List<JsModule> modules = new ArrayList<>();
    private WeakReference<WebView> webView = new WeakReference<>(null);
    private boolean released;

    private JsBridge(JsModule... modules) {
        if (modules != null) {
            for (JsModule module : modules) {
                if (module != null) {
                    this.modules.add(module);
                }
            }
        }
    }

    public static JsBridge loadModule(JsModule... modules) {
        return new JsBridge(modules);
    }

    private static String protocol() {
        return JsBridgeConfig.getSetting().getProtocol();
    }

    private static List<Method> bridgeMethods(JsModule module) {
        List<Method> methods = new ArrayList<>();
        for (Method method : module.getClass().getMethods()) {
            if (method.isAnnotationPresent(JSBridgeMethod.class) && !Modifier.isStatic(method.getModifiers())) {
                methods.add(method);
            }
        }
        return methods;
    }

    /** Puts the bridge object into the page shown by this WebView, then calls the page's ready function. */
    public void injectJs(WebView webView) {
        if (released || webView == null) {
            return;
        }
        this.webView = new WeakReference<>(webView);
        String p = JSONObject.quote(protocol());
        StringBuilder js = new StringBuilder();
        js.append("(function(){var P=").append(p).append(";")
                .append("var root=window[P]||{};window[P]=root;")
                .append("if(!root.__callbacks){root.__callbacks={};root.__next=1;")
                .append("root.__pack=function(v){")
                .append("if(typeof v==='function'){var id=root.__next++;root.__callbacks[id]=v;return {'")
                .append(CALLBACK_KEY).append("':id};}")
                .append("if(v&&typeof v==='object'){var o=Array.isArray(v)?[]:{};")
                .append("for(var k in v){if(Object.prototype.hasOwnProperty.call(v,k)){o[k]=root.__pack(v[k]);}}return o;}")
                .append("return v;};")
                .append("root.__call=function(m,f,a){var args=[];for(var i=0;i<a.length;i++){args.push(root.__pack(a[i]));}")
                .append("var r=prompt(JSON.stringify({__jsbridge:P,module:m,method:f,args:args}));")
                .append("return r?JSON.parse(r).v:undefined;};")
                .append("root.__callback=function(id,args){var f=root.__callbacks[id];if(f){f.apply(null,args);}};}");
        for (JsModule module : modules) {
            String name = module.getModuleName();
            String target = "root";
            if (!(module instanceof JsStaticModule) && name != null && !name.isEmpty()) {
                js.append("root[").append(JSONObject.quote(name)).append("]=root[")
                        .append(JSONObject.quote(name)).append("]||{};");
                target = "root[" + JSONObject.quote(name) + "]";
            }
            String moduleName = module instanceof JsStaticModule || name == null ? "" : name;
            for (Method method : bridgeMethods(module)) {
                String m = JSONObject.quote(method.getName());
                js.append(target).append("[").append(m).append("]=function(){return root.__call(")
                        .append(JSONObject.quote(moduleName)).append(",").append(m).append(",arguments);};");
            }
        }
        String ready = JsBridgeConfig.getSetting().getLoadReadyMethod();
        if (ready != null && !ready.isEmpty()) {
            String r = JSONObject.quote(ready);
            js.append("if(typeof window[").append(r).append("]==='function'){window[").append(r).append("]();}");
        }
        js.append("})();");
        webView.evaluateJavascript(js.toString(), null);
    }

    /**
     * Handles a prompt from the bridge object: returns false for any other prompt, true once the
     * method has run and the prompt has been answered.
     */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        if (released || message == null) {
            return false;
        }
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException e) {
            return false;
        }
        if (!protocol().equals(call.optString("__jsbridge", null))) {
            return false;
        }
        String moduleName = call.optString("module", "");
        String methodName = call.optString("method", "");
        JSONArray args = call.optJSONArray("args");
        if (JsBridgeConfig.getSetting().isDebug()) {
            Log.d(TAG, "call " + moduleName + "." + methodName + " " + args);
        }
        Object answer = null;
        boolean found = false;
        for (JsModule module : modules) {
            String name = module instanceof JsStaticModule || module.getModuleName() == null ? "" : module.getModuleName();
            if (!name.equals(moduleName)) {
                continue;
            }
            for (Method method : bridgeMethods(module)) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }
                found = true;
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args == null ? null : args.opt(i), types[i]);
                }
                try {
                    answer = method.invoke(module, values);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Log.e(TAG, "bridge method " + moduleName + "." + methodName + " failed", cause);
                }
                break;
            }
            if (found) {
                break;
            }
        }
        if (!found) {
            Log.w(TAG, "no bridge method " + moduleName + "." + methodName);
        }
        String reply = "";
        if (answer != null) {
            try {
                reply = new JSONObject().put("v", JBMap.toJson(answer)).toString();
            } catch (JSONException e) {
                reply = "";
            }
        }
        if (result != null) {
            result.confirm(reply);
        }
        return true;
    }

    /** Stops the bridge: later prompts are not handled and callbacks no longer reach the page. */
    public void release() {
        released = true;
        modules.clear();
        webView = new WeakReference<>(null);
    }

    private Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            if (type == boolean.class) {
                return false;
            }
            if (type.isPrimitive()) {
                return convertNumber(0, type);
            }
            return null;
        }
        if (type == JSONObject.class || type == JSONArray.class) {
            return type.isInstance(value) ? value : null;
        }
        Object plain = toJava(value);
        if (type == String.class) {
            return plain instanceof JBMap || plain instanceof List ? value.toString() : String.valueOf(plain);
        }
        if (type == boolean.class || type == Boolean.class) {
            return plain instanceof Boolean ? plain : Boolean.parseBoolean(String.valueOf(plain));
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            double number;
            if (plain instanceof Number) {
                number = ((Number) plain).doubleValue();
            } else {
                try {
                    number = Double.parseDouble(String.valueOf(plain));
                } catch (NumberFormatException e) {
                    number = 0;
                }
            }
            return convertNumber(number, type);
        }
        return type.isInstance(plain) ? plain : null;
    }

    private static Object convertNumber(double number, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return (int) number;
        }
        if (type == long.class || type == Long.class) {
            return (long) number;
        }
        if (type == float.class || type == Float.class) {
            return (float) number;
        }
        if (type == short.class || type == Short.class) {
            return (short) number;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) number;
        }
        if (type == char.class || type == Character.class) {
            return (char) number;
        }
        return number;
    }

    /** JSON from the page to JBMap / List / JBCallback / plain values. */
    private Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.length() == 1 && object.has(CALLBACK_KEY)) {
                return new PageCallback(object.optInt(CALLBACK_KEY));
            }
            JBMap map = new JBMap();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = object.opt(key);
                map.put(key, item == JSONObject.NULL ? null : toJava(item));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                list.add(item == JSONObject.NULL ? null : toJava(item));
            }
            return list;
        }
        return value;
    }

    /** A page function; each apply runs it again. */
    private final class PageCallback implements JBCallback {
        private final int id;

        PageCallback(int id) {
            this.id = id;
        }

        @Override
        public void apply(Object... args) {
            final WebView view = webView.get();
            if (released || view == null) {
                return;
            }
            JSONArray values = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    values.put(JBMap.toJson(arg));
                }
            }
            String p = JSONObject.quote(protocol());
            final String js = "window[" + p + "]&&window[" + p + "].__callback&&window[" + p + "].__callback("
                    + id + "," + values + ");";
            new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(js, null));
        }
    }
}
