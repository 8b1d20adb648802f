// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge.module;

/** A page function passed to a bridge method; apply runs it in the page with these arguments. */
public interface JBCallback {
    void apply(Object... args);
}
