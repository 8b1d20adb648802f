// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import java.util.List;

/**
 * Messages of the signed-in account, kept in memory in-process: sending stores the message in the
 * sender's conversation and delivers a copy to the receiver's, keeping recent contacts, the
 * session list and unread counts; the queries read that store.
 */
public interface MsgService {
    /** setChattingAccount with this: the user is in no conversation. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * The conversation on screen: its unread count is cleared, and its incoming messages add none
     * and raise no status-bar notification. "all" means the app is in front: no notification for any
     * conversation (unread counts still grow).
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** resend=true sends a message that failed before again, without storing it twice. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    IMMessage queryLastMessage(String account, SessionTypeEnum sessionType);

    /** Messages of msgType and subtype older than the anchor, in its conversation, newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListBySubtype(MsgTypeEnum msgType, IMMessage anchor, int limit, int subtype);

    /**
     * History of the anchor's conversation from the anchor's time (not included): QUERY_OLD gives
     * older messages newest first, down to toTime (0: no bound); QUERY_NEW newer ones oldest first, up
     * to toTime. persist is moot here: the history is already in the store.
     */
    InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist);

    /** Recent contacts, latest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    void updateRecent(RecentContact recent);

    /** Removes the recent contact (not its messages) and tells observeRecentContactDeleted. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /**
     * The session list, latest first: sessions updated between minTimestamp and maxTimestamp (0: now),
     * at most limit of them, with the last message when needLastMsg is 1.
     */
    InvocationFuture<RecentSessionList> queryMySessionList(long minTimestamp, long maxTimestamp, int needLastMsg, int limit, int incremental);

    /** Removes sessions ("p2p|<account>") from the session list. */
    InvocationFuture<Void> deleteMySession(String[] sessionKeys);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The sum of the recent contacts' unread counts; false leaves out conversations muted by FriendService.setMessageNotify. */
    int getTotalUnreadCount(boolean queryMuteSession);
}
