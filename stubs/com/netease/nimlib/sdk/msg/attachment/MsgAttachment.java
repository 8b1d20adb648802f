// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.attachment;

/** The payload of an image or custom message, as JSON. send=true gives the form sent to the receiver. */
public interface MsgAttachment {
    String toJson(boolean send);
}
