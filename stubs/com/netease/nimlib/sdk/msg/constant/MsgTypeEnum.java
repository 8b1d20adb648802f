// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** The kind of a message. */
public enum MsgTypeEnum {
    text,
    image,
    custom
}
