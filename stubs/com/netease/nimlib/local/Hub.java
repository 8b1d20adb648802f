// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import android.content.Context;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The in-process store standing in for the IM server and the client database: one Box per account,
 * the user records, the signed-in account, and the observers. State changes under LOCK; observers
 * and callbacks run later on the main thread.
 */
final class Hub {
    static final Object LOCK = new Object();
    /** MsgService.setChattingAccount with this: the app is in front, no notification for any conversation. */
    static final String CHATTING_ALL = "all";

    private static final Map<String, Box> BOXES = new HashMap<>();
    /** The user records on the "server" side (LocalNimServer.registerUser, sign-in, updateUserInfo). */
    static final Map<String, LocalUser> USERS = new HashMap<>();

    /** Drops the boxes and the user records (under LOCK). */
    static void clear() {
        BOXES.clear();
        USERS.clear();
    }

    static volatile String current;
    static volatile Context context;
    static volatile SDKOptions options;
    static volatile StatusBarNotificationConfig notificationConfig;
    static volatile boolean notificationOn;
    static volatile String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    /** Do-not-disturb window in minutes of the day, or -1 when off. */
    static volatile int quietStart = -1;
    static volatile int quietStop = -1;

    static final Observers<StatusCode> ONLINE_STATUS = new Observers<>();
    static final Observers<List<OnlineClient>> OTHER_CLIENTS = new Observers<>();
    static final Observers<LoginSyncStatus> LOGIN_SYNC = new Observers<>();
    static final Observers<List<IMMessage>> RECEIVED = new Observers<>();
    static final Observers<IMMessage> MSG_STATUS = new Observers<>();
    static final Observers<RecentContact> RECENT_DELETED = new Observers<>();
    static final Observers<List<NimUserInfo>> USER_UPDATED = new Observers<>();
    static final Observers<FriendChangedNotify> FRIEND_CHANGED = new Observers<>();
    static final Observers<List<Event>> EVENT_CHANGED = new Observers<>();

    private Hub() {
    }

    static void clearObservers() {
        for (Observers<?> o : new Observers<?>[] {ONLINE_STATUS, OTHER_CLIENTS, LOGIN_SYNC, RECEIVED, MSG_STATUS,
                RECENT_DELETED, USER_UPDATED, FRIEND_CHANGED, EVENT_CHANGED}) {
            o.clear();
        }
    }

    /** Call under LOCK. */
    static Box box(String account) {
        Box box = BOXES.get(account);
        if (box == null) {
            box = new Box(account);
            BOXES.put(account, box);
        }
        return box;
    }

    /** The signed-in account's box, or null; call under LOCK. */
    static Box currentBox() {
        String account = current;
        return account == null ? null : box(account);
    }

    /** The key of a conversation, also the session-list id: "p2p|<account>". */
    static String key(SessionTypeEnum type, String id) {
        String kind = type == SessionTypeEnum.P2P || type == null ? "p2p" : type.name().toLowerCase(Locale.ROOT);
        return kind + "|" + id;
    }

    static boolean isCurrent(String account) {
        return account != null && account.equals(current);
    }

    /**
     * Sends the message from the account: the sender's copy is stored at once as sending; on the main
     * thread it is delivered to the receiver's conversation (unless the receiver blacklisted the
     * sender), marked success or fail, and the observers of the signed-in account are told.
     */
    static LocalFuture<Void> send(final LocalMessage message, final String from) {
        final LocalFuture<Void> future = new LocalFuture<>();
        final Box sender;
        synchronized (LOCK) {
            sender = box(from);
            message.sending(from);
            sender.store(message, false);
        }
        Main.post(() -> {
            LocalMessage copy = null;
            boolean blocked;
            RuntimeException error = null;
            synchronized (LOCK) {
                String to = message.getSessionId();
                Box receiver = message.getSessionType() == SessionTypeEnum.P2P && to != null && !to.equals(from) ? box(to) : null;
                blocked = receiver != null && receiver.blacklist.contains(from);
                if (blocked) {
                    message.setInBlackList(true);
                    message.setStatus(MsgStatusEnum.fail);
                } else {
                    if (receiver != null) {
                        try {
                            copy = message.receivedCopy();
                        } catch (RuntimeException e) {
                            error = e;
                        }
                    }
                    message.setStatus(error == null ? MsgStatusEnum.success : MsgStatusEnum.fail);
                    if (copy != null) {
                        boolean chatting = isCurrent(receiver.account) && copy.getSessionId().equals(chattingAccount);
                        receiver.store(copy, copy.countsAsUnread() && !chatting);
                    }
                }
                sender.touch(key(message.getSessionType(), message.getSessionId()), message, false);
            }
            if (isCurrent(from)) {
                MSG_STATUS.emitNow(message);
            }
            if (copy != null && isCurrent(message.getSessionId())) {
                RECEIVED.emitNow(Collections.singletonList(copy));
                Notifier.incoming(copy);
            }
            if (error != null) {
                future.raise(error);
            } else if (blocked) {
                future.fail(ResponseCode.RES_IN_BLACK_LIST);
            } else {
                future.succeed(null);
            }
        });
        return future;
    }
}
