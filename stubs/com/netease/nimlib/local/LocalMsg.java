// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Messages of the signed-in account, on the in-process store. The local history and the "server"
 * history are one store here, so clearChattingHistory and clearServerHistory clear the same messages.
 */
final class LocalMsg implements MsgService, MsgServiceObserve {
    private static final int DEFAULT_PAGE = 100;

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        Hub.chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        if (account != null && !account.isEmpty() && !Hub.CHATTING_ALL.equals(account)) {
            clearUnreadCount(account, sessionType == SessionTypeEnum.None ? SessionTypeEnum.P2P : sessionType);
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored in this stub, and the message goes to the in-process Hub
        // instead of over the network as the SDK sends it.
        if (!(message instanceof LocalMessage)) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        String from = Hub.current;
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        return Hub.send((LocalMessage) message, from);
    }

    @Override
    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            return box == null ? null : box.last(sessionType, account);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListBySubtype(MsgTypeEnum msgType, IMMessage anchor, int limit, int subtype) {
        if (anchor == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            List<LocalMessage> list = box.messages.get(Hub.key(anchor.getSessionType(), anchor.getSessionId()));
            List<IMMessage> result = new ArrayList<>();
            for (int i = list == null ? -1 : list.size() - 1; i >= 0 && (limit <= 0 || result.size() < limit); i--) {
                LocalMessage message = list.get(i);
                if (message.getTime() <= anchor.getTime() && !message.getUuid().equals(anchor.getUuid())
                        && message.getMsgType() == msgType && message.getSubtype() == subtype) {
                    result.add(message);
                }
            }
            return LocalFuture.succeeded(result);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        if (anchor == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            List<LocalMessage> list = box.messages.get(Hub.key(anchor.getSessionType(), anchor.getSessionId()));
            List<IMMessage> result = new ArrayList<>();
            // The persist flag is ignored because pulled messages already sit in the one
            // in-process store, whereas the SDK uses it to decide whether fetched history is saved
            // locally.
            int max = limit > 0 ? limit : DEFAULT_PAGE;
            if (list != null && direction == QueryDirectionEnum.QUERY_NEW) {
                for (int i = 0; i < list.size() && result.size() < max; i++) {
                    LocalMessage message = list.get(i);
                    if (message.getTime() > anchor.getTime() && (toTime <= 0 || message.getTime() <= toTime)) {
                        result.add(message);
                    }
                }
            } else if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < max; i--) {
                    LocalMessage message = list.get(i);
                    if (message.getTime() < anchor.getTime() && message.getTime() >= toTime) {
                        result.add(message);
                    }
                }
            }
            return LocalFuture.succeeded(result);
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            List<RecentContact> result = new ArrayList<>();
            for (LocalRecent recent : box.recents.values()) {
                result.add(recent.copy());
            }
            result.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
            return LocalFuture.succeeded(result);
        }
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            LocalRecent recent = box == null ? null : box.recents.get(Hub.key(sessionType, account));
            return recent == null ? null : recent.copy();
        }
    }

    @Override
    public void updateRecent(RecentContact recent) {
        if (!(recent instanceof LocalRecent)) {
            return;
        }
        LocalRecent given = (LocalRecent) recent;
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box != null) {
                box.recents.put(Hub.key(given.sessionType, given.contactId), given.copy());
            }
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        LocalRecent removed;
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            removed = box == null ? null : box.recents.remove(Hub.key(sessionType, account));
        }
        if (removed != null) {
            Hub.RECENT_DELETED.emit(removed);
        }
    }

    @Override
    public InvocationFuture<RecentSessionList> queryMySessionList(long minTimestamp, long maxTimestamp, int needLastMsg, int limit, int incremental) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            List<LocalSession> found = new ArrayList<>();
            for (LocalSession session : box.sessions.values()) {
                if (session.updateTime >= minTimestamp && (maxTimestamp <= 0 || session.updateTime <= maxTimestamp)) {
                    found.add(session);
                }
            }
            found.sort(Comparator.comparingLong((LocalSession session) -> session.updateTime).reversed());
            int max = limit > 0 ? limit : DEFAULT_PAGE;
            List<RecentSession> page = new ArrayList<>();
            for (int i = 0; i < found.size() && i < max; i++) {
                page.add(found.get(i).copy(needLastMsg == 1));
            }
            return LocalFuture.succeeded(new RecentSessionList(page, found.size() > max));
        }
    }

    @Override
    public InvocationFuture<Void> deleteMySession(String[] sessionKeys) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            if (sessionKeys != null) {
                for (String key : sessionKeys) {
                    box.sessions.remove(key);
                }
            }
            return LocalFuture.succeeded(null);
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        clearHistory(account, sessionType);
    }

    @Override
    public void clearServerHistory(String account, SessionTypeEnum sessionType, boolean sync) {
        clearHistory(account, sessionType);
    }

    private static void clearHistory(String account, SessionTypeEnum sessionType) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box != null) {
                box.messages.remove(Hub.key(sessionType, account));
            }
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            LocalRecent recent = box == null ? null : box.recents.get(Hub.key(sessionType, account));
            if (recent != null) {
                recent.unreadCount = 0;
            }
        }
    }

    @Override
    public int getTotalUnreadCount(boolean queryMuteSession) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            int total = 0;
            if (box != null) {
                for (LocalRecent recent : box.recents.values()) {
                    if (queryMuteSession || !box.muted.contains(recent.contactId)) {
                        total += recent.unreadCount;
                    }
                }
            }
            return total;
        }
    }

    @Override
    public void observeReceiveMessage(Observer<? super List<IMMessage>> observer, boolean register) {
        Hub.RECEIVED.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<? super IMMessage> observer, boolean register) {
        Hub.MSG_STATUS.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<? super RecentContact> observer, boolean register) {
        Hub.RECENT_DELETED.register(observer, register);
    }
}
