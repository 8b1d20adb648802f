// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg.constant;

/** What a status-bar notification carries for the entrance activity; kept as given (the stand-in's notification only opens the activity). */
public enum NotificationExtraTypeEnum {
    MESSAGE
}
