// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** A conversation of the signed-in account with its last message time, type and unread count. */
public interface RecentContact {
    String getContactId();

    long getTime();

    int getUnreadCount();

    MsgTypeEnum getMsgType();
}
