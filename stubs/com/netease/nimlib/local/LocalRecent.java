// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A recent contact. The queries hand out copies, so a caller sees the counts as they were when it asked. */
final class LocalRecent implements RecentContact {
    String contactId;
    SessionTypeEnum sessionType;
    long time;
    int unreadCount;
    MsgTypeEnum msgType;
    MsgStatusEnum msgStatus;
    String content;
    String fromAccount;
    String recentMessageId;

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    LocalRecent copy() {
        LocalRecent copy = new LocalRecent();
        copy.contactId = contactId;
        copy.sessionType = sessionType;
        copy.time = time;
        copy.unreadCount = unreadCount;
        copy.msgType = msgType;
        copy.msgStatus = msgStatus;
        copy.content = content;
        copy.fromAccount = fromAccount;
        copy.recentMessageId = recentMessageId;
        return copy;
    }

    void take(LocalMessage message) {
        time = message.getTime();
        msgType = message.getMsgType();
        msgStatus = message.getStatus();
        content = message.getContent();
        fromAccount = message.getFromAccount();
        recentMessageId = message.getUuid();
    }
}
