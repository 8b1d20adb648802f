// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import java.util.List;

/**
 * Sign-in, a plain stand-in: no token is checked; any non-empty account signs in (on the main
 * thread, as a network sign-in would complete) and becomes the store's current account. No other
 * client of the account exists in-process, so there is never anyone to kick.
 */
final class LocalAuth implements AuthService, AuthServiceObserver {
    @Override
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        final LocalFuture<LoginInfo> future = new LocalFuture<>();
        Main.post(() -> {
            String account = info.getAccount();
            synchronized (Hub.LOCK) {
                LocalUser user = Hub.USERS.get(account);
                if (user == null) {
                    user = new LocalUser(account, null, null, null);
                    Hub.USERS.put(account, user);
                }
                Hub.box(account).userCache.put(account, user);
                Hub.current = account;
            }
            Hub.ONLINE_STATUS.emitNow(StatusCode.LOGINING);
            Hub.ONLINE_STATUS.emitNow(StatusCode.LOGINED);
            future.succeed(info);
            // the data sync follows the sign-in, after its callback has run
            Main.post(() -> {
                Hub.LOGIN_SYNC.emitNow(LoginSyncStatus.BEGIN_SYNC);
                Hub.LOGIN_SYNC.emitNow(LoginSyncStatus.SYNC_COMPLETED);
            });
        });
        return future;
    }

    @Override
    public void logout() {
        boolean wasIn;
        synchronized (Hub.LOCK) {
            wasIn = Hub.current != null;
            Hub.current = null;
        }
        if (wasIn) {
            Hub.ONLINE_STATUS.emit(StatusCode.UNLOGIN);
        }
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        if (Hub.current == null) {
            return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        return LocalFuture.succeeded(null);
    }

    @Override
    public void observeOnlineStatus(Observer<? super StatusCode> observer, boolean register) {
        Hub.ONLINE_STATUS.register(observer, register);
    }

    @Override
    public void observeOtherClients(Observer<? super List<OnlineClient>> observer, boolean register) {
        Hub.OTHER_CLIENTS.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<? super LoginSyncStatus> observer, boolean register) {
        Hub.LOGIN_SYNC.register(observer, register);
    }
}
