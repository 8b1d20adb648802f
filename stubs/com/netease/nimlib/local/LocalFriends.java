// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

/**
 * Friends, blacklist and muted conversations of the signed-in account. A blacklisted account's
 * messages to this account fail (IMMessage.isInBlackList); a muted one's raise no notification.
 */
final class LocalFriends implements FriendService, FriendServiceObserve {
    @Override
    public Friend getFriendByAccount(String account) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            return box == null ? null : box.friends.get(account);
        }
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            return box == null || !box.muted.contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            if (notify) {
                box.muted.remove(account);
            } else {
                box.muted.add(account);
            }
            return LocalFuture.succeeded(null);
        }
    }

    @Override
    public boolean isInBlackList(String account) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            return box != null && box.blacklist.contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return changeBlackList(account, true);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return changeBlackList(account, false);
    }

    private static InvocationFuture<Void> changeBlackList(String account, boolean add) {
        if (account == null || account.isEmpty()) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            if (add) {
                box.blacklist.add(account);
            } else {
                box.blacklist.remove(account);
            }
            return LocalFuture.succeeded(null);
        }
    }

    @Override
    public void observeFriendChangedNotify(Observer<? super FriendChangedNotify> observer, boolean register) {
        Hub.FRIEND_CHANGED.register(observer, register);
    }
}
