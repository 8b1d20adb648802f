// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.auth;

/** Another client signed in to the same account. */
public interface OnlineClient {
    int getClientType();

    long getLoginTime();
}
