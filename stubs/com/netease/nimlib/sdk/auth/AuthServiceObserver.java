// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import java.util.List;

/** Sign-in events. register=false removes an observer registered before. */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<? super StatusCode> observer, boolean register);

    void observeOtherClients(Observer<? super List<OnlineClient>> observer, boolean register);

    void observeLoginSyncDataStatus(Observer<? super LoginSyncStatus> observer, boolean register);
}
