// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A custom attachment as received: its JSON, kept as it came (no parser is registered by the app). */
final class RawAttach implements MsgAttachment {
    private final String json;

    RawAttach(String json) {
        this.json = json;
    }

    @Override
    public String toJson(boolean send) {
        return json;
    }
}
