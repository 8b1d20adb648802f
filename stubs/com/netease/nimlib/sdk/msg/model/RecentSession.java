// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.model;

/** A conversation as the session list keeps it: id "p2p|<account>", update time, last message as JSON. */
public interface RecentSession {
    String getSessionId();

    long getUpdateTime();

    /** The last message as JSON (MessageBuilder.createFromJson reads it), or null when not asked for. */
    String getLastMsg();

    RecentContact toRecentContact();
}
