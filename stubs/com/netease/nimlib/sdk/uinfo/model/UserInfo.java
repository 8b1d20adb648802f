// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.uinfo.model;

/** Who an account is: its name and avatar URL. */
public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
