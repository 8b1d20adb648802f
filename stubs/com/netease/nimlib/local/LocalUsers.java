// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * User records: the store's records (Hub.USERS) and the signed-in account's local copies of them.
 * getUserInfo reads the copies only; fetchUserInfo refreshes them from the records.
 */
final class LocalUsers implements UserService, UserServiceObserve {
    @Override
    public NimUserInfo getUserInfo(String account) {
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            return box == null ? null : box.userCache.get(account);
        }
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        List<NimUserInfo> changed = new ArrayList<>();
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            if (accounts != null) {
                for (String account : accounts) {
                    // Records are read from the in-process Hub.USERS map rather than requested
                    // from a server as the SDK does.
                    LocalUser user = Hub.USERS.get(account);
                    if (user == null) {
                        continue;
                    }
                    result.add(user);
                    if (!user.sameAs(box.userCache.get(account))) {
                        box.userCache.put(account, user);
                        changed.add(user);
                    }
                }
            }
        }
        if (!changed.isEmpty()) {
            Hub.USER_UPDATED.emit(changed);
        }
        return LocalFuture.succeeded(result);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalUser updated;
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            if (fields == null) {
                return LocalFuture.failed(ResponseCode.RES_EPARAM);
            }
            LocalUser user = Hub.USERS.get(box.account);
            updated = user == null ? new LocalUser(box.account, null, null, null) : user;
            // Only the EXTEND field is applied; any other UserInfoFieldEnum entry, such as the
            // name or avatar, is ignored in this stub, whereas the SDK updates it.
            if (fields.containsKey(UserInfoFieldEnum.EXTEND)) {
                Object extension = fields.get(UserInfoFieldEnum.EXTEND);
                updated = updated.withExtension(extension == null ? null : String.valueOf(extension));
            }
            Hub.USERS.put(box.account, updated);
            box.userCache.put(box.account, updated);
        }
        Hub.USER_UPDATED.emit(Collections.singletonList(updated));
        return LocalFuture.succeeded(null);
    }

    @Override
    public void observeUserInfoUpdate(Observer<? super List<NimUserInfo>> observer, boolean register) {
        Hub.USER_UPDATED.register(observer, register);
    }
}
