// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything one account has in the store. Guarded by Hub.LOCK. */
final class Box {
    final String account;
    /** Messages per conversation (Hub.key), oldest first. */
    final Map<String, List<LocalMessage>> messages = new HashMap<>();
    final Map<String, LocalRecent> recents = new HashMap<>();
    final Map<String, LocalSession> sessions = new HashMap<>();
    final Set<String> blacklist = new HashSet<>();
    /** Accounts whose messages should not notify (FriendService.setMessageNotify false). */
    final Set<String> muted = new HashSet<>();
    final Map<String, Friend> friends = new HashMap<>();
    /** Local copies of user records: this account's own and those it fetched. */
    final Map<String, LocalUser> userCache = new HashMap<>();
    /** eventType -> publisher -> end of the subscription (ms). */
    final Map<Integer, Map<String, Long>> subscriptions = new HashMap<>();
    /** eventType -> the last event this account published. */
    final Map<Integer, Event> published = new HashMap<>();

    Box(String account) {
        this.account = account;
    }

    List<LocalMessage> conversation(String key) {
        List<LocalMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    /**
     * Stores the message (once, in time order) and brings the recent contact and the session list up
     * to it; unread counts one more message when countUnread.
     */
    void store(LocalMessage message, boolean countUnread) {
        String key = Hub.key(message.getSessionType(), message.getSessionId());
        List<LocalMessage> list = conversation(key);
        boolean present = false;
        for (LocalMessage stored : list) {
            if (stored == message || stored.getUuid().equals(message.getUuid())) {
                present = true;
                break;
            }
        }
        if (!present) {
            int at = list.size();
            while (at > 0 && list.get(at - 1).getTime() > message.getTime()) {
                at--;
            }
            list.add(at, message);
        }
        touch(key, message, countUnread && !present);
    }

    /** Brings the recent contact and the session of the message's conversation up to it. */
    void touch(String key, LocalMessage message, boolean countUnread) {
        LocalRecent recent = recents.get(key);
        if (recent == null) {
            recent = new LocalRecent();
            recent.contactId = message.getSessionId();
            recent.sessionType = message.getSessionType();
            recents.put(key, recent);
        }
        if (message.getTime() >= recent.time) {
            recent.take(message);
        }
        if (countUnread) {
            recent.unreadCount++;
        }
        LocalSession session = sessions.get(key);
        if (session == null) {
            session = new LocalSession(key, message.getSessionId(), message.getSessionType());
            sessions.put(key, session);
        }
        if (message.getTime() >= session.updateTime) {
            session.updateTime = message.getTime();
            session.msgType = message.getMsgType();
            session.lastMsg = message.toJson();
        }
    }

    LocalMessage last(SessionTypeEnum type, String account) {
        List<LocalMessage> list = messages.get(Hub.key(type, account));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
