// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/** Short ways to the services. */
public final class NIMSDK {
    private NIMSDK() {
    }

    public static AuthServiceObserver getAuthServiceObserve() {
        return NIMClient.getService(AuthServiceObserver.class);
    }
}
