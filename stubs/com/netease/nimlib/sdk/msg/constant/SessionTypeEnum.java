// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** The kind of conversation. None goes with the chatting-account constants. */
public enum SessionTypeEnum {
    None,
    P2P
}
