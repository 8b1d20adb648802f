// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

/** The sign-in state that AuthServiceObserver.observeOnlineStatus reports. */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT
}
