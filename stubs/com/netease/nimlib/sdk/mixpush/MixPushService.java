// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Do-not-disturb hours ("HH:mm" to "HH:mm"). There is no vendor push in-process; the stand-in
 * applies the window to its own status-bar notifications.
 */
public interface MixPushService {
    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);
}
