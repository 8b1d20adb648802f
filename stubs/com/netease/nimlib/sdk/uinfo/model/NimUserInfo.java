// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.uinfo.model;

/** A user record of the in-process store; extension is the app's own JSON. */
public interface NimUserInfo extends UserInfo {
    String getExtension();
}
