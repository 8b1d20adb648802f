// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

/** Changes to the friend list. */
public interface FriendServiceObserve {
    void observeFriendChangedNotify(Observer<? super FriendChangedNotify> observer, boolean register);
}
