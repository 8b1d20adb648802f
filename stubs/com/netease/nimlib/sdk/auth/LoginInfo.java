// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.auth;

/** The account and token a sign-in uses. */
public class LoginInfo {
    private final String account;
    private final String token;
    private final String appKey;
    private final int customClientType;

    public LoginInfo(String account, String token, String appKey, int customClientType) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
        this.customClientType = customClientType;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCustomClientType() {
        return customClientType;
    }
}
