// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The server side of the in-process store, for what the app's own server would do through the IM
 * server (register an account's profile, send as another account): for the backend stand-in and
 * tests. The app itself does not call this.
 */
public final class LocalNimServer {
    private LocalNimServer() {
    }

    /** Empties the server: every account's messages and sessions, and the user records. */
    public static void reset() {
        synchronized (Hub.LOCK) {
            Hub.clear();
        }
    }

    /** Creates or replaces the user record of an account; clients see it when they fetch it. */
    public static void registerUser(String account, String name, String avatar, String extension) {
        synchronized (Hub.LOCK) {
            Hub.USERS.put(account, new LocalUser(account, name, avatar, extension));
        }
    }

    /** Sends a message built with MessageBuilder as the given account (signed in or not). */
    public static InvocationFuture<Void> sendAs(String fromAccount, IMMessage message) {
        if (fromAccount == null || fromAccount.isEmpty() || !(message instanceof LocalMessage)) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        return Hub.send((LocalMessage) message, fromAccount);
    }
}
