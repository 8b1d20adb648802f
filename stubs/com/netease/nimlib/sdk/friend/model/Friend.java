// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.friend.model;

/** A friend record of the signed-in account. */
public interface Friend {
    String getAccount();

    String getAlias();
}
