// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge;

/** Process-wide bridge settings: the page object's name, the page function called once the bridge is in, and logging. */
public final class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();

    private String protocol = "JsBridge";
    private String loadReadyMethod = "onJsBridgeReady";
    private boolean debug;

    private JsBridgeConfig() {
    }

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig setLoadReadyMethod(String loadReadyMethod) {
        this.loadReadyMethod = loadReadyMethod;
        return this;
    }

    public JsBridgeConfig debugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    String getProtocol() {
        return protocol;
    }

    String getLoadReadyMethod() {
        return loadReadyMethod;
    }

    boolean isDebug() {
        return debug;
    }
}
