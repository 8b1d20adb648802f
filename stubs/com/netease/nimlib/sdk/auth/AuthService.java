// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Sign-in. A plain stand-in: no server checks the token, so any non-empty account signs in and is
 * recorded as the current account of the in-process message store.
 */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();

    InvocationFuture<Void> kickOtherClient(OnlineClient client);
}
