// Stand-in for JsBridge (com.apkfuns.jsbridge); not that library's code. Written from this app's
// calls: page scripts call the @JSBridgeMethod methods of the loaded modules through prompt(), and
// JBCallback runs their functions back in the page.
package com.apkfuns.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that page scripts may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {
}
