// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;

/** An entry of an account's session list: kept apart from its recent contacts, so deleting one leaves the other. */
final class LocalSession implements RecentSession {
    final String sessionId;
    final String contactId;
    final SessionTypeEnum sessionType;
    long updateTime;
    MsgTypeEnum msgType;
    String lastMsg;

    LocalSession(String sessionId, String contactId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getLastMsg() {
        return lastMsg;
    }

    /** The session as a recent contact; the session list keeps no unread count, so it is 0. */
    @Override
    public RecentContact toRecentContact() {
        LocalRecent recent = new LocalRecent();
        recent.contactId = contactId;
        recent.sessionType = sessionType;
        recent.time = updateTime;
        recent.msgType = msgType;
        LocalMessage last = LocalMessage.fromJson(lastMsg);
        if (last != null) {
            recent.take(last);
        }
        return recent;
    }

    LocalSession copy(boolean withLastMsg) {
        LocalSession copy = new LocalSession(sessionId, contactId, sessionType);
        copy.updateTime = updateTime;
        copy.msgType = msgType;
        copy.lastMsg = withLastMsg ? lastMsg : null;
        return copy;
    }
}
