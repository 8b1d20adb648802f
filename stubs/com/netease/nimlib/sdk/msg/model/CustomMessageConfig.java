// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.model;

/**
 * Per-message switches. enableUnreadCount=false: the message adds nothing to the receiver's
 * unread count; enablePush=false: no status-bar notification; enableRoaming=false: kept as is here
 * (there is one store, so there is nothing to roam).
 */
public class CustomMessageConfig {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoaming = true;
}
