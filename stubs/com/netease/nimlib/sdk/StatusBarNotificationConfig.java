// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

/** How an incoming message is shown in the status bar: the activity a tap opens, and whether it rings. */
public class StatusBarNotificationConfig {
    public NotificationExtraTypeEnum notificationExtraType;
    public Class<? extends android.app.Activity> notificationEntrance;
    public boolean ring;
}
