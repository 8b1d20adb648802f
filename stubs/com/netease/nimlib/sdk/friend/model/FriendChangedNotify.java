// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

/** Friends added or changed. */
public interface FriendChangedNotify {
    List<Friend> getAddedOrUpdatedFriends();
}
