// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** Where a message stands: being sent, sent (or received), or failed. */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
