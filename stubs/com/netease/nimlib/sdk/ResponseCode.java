// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

/**
 * Result codes. Callers compare only with RES_SUCCESS; the other values are this stand-in's own
 * choice for the failures it can report.
 */
public final class ResponseCode {
    public static final short RES_SUCCESS = 200;
    /** Not signed in. */
    public static final short RES_UNLOGIN = 401;
    /** A missing or malformed argument. */
    public static final short RES_EPARAM = 414;
    /** The call threw; RequestCallbackWrapper passes this code with the exception. */
    public static final short RES_EXCEPTION = 1000;
    /** The receiver has put the sender on its blacklist. */
    public static final short RES_IN_BLACK_LIST = 7101;

    private ResponseCode() {
    }
}
