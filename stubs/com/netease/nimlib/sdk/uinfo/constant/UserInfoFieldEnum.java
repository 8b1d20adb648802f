// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.uinfo.constant;

/** The user-record fields UserService.updateUserInfo can change. */
public enum UserInfoFieldEnum {
    EXTEND
}
