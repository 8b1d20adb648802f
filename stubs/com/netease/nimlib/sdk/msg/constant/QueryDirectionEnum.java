// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** Which way a history query runs from its anchor: to older or to newer messages. */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
