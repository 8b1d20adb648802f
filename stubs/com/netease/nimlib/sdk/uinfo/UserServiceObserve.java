// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.List;

/** Local user records that changed (by updateUserInfo or by a fetch that brought newer data). */
public interface UserServiceObserve {
    void observeUserInfoUpdate(Observer<? super List<NimUserInfo>> observer, boolean register);
}
