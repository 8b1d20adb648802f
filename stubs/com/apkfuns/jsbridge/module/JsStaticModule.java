// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge.module;

/** A module whose methods sit on the protocol object itself: window.<protocol>.<method>(...). */
public abstract class JsStaticModule extends JsModule {
    @Override
    public String getModuleName() {
        return "";
    }
}
