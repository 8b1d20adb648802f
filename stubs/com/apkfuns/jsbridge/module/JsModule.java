// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge.module;

/** A group of bridge methods, reached in the page as window.<protocol>.<moduleName>.<method>(...). */
public abstract class JsModule {
    public abstract String getModuleName();
}
