// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** Out for messages the signed-in account sent, In for the ones it received. */
public enum MsgDirectionEnum {
    Out,
    In
}
