// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.model;

import java.util.List;

/** One page of MsgService.queryMySessionList. */
public class RecentSessionList {
    private final List<RecentSession> sessionList;
    private final boolean hasMore;

    public RecentSessionList(List<RecentSession> sessionList, boolean hasMore) {
        this.sessionList = sessionList;
        this.hasMore = hasMore;
    }

    public List<RecentSession> getSessionList() {
        return sessionList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
