// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.mixpush.MixPushService;

/** Do-not-disturb hours; Notifier keeps to them. */
final class LocalPush implements MixPushService {
    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
        if (!open) {
            Hub.quietStart = -1;
            Hub.quietStop = -1;
            return LocalFuture.succeeded(null);
        }
        int start = minutes(startTime);
        int stop = minutes(stopTime);
        if (start < 0 || stop < 0) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        Hub.quietStart = start;
        Hub.quietStop = stop;
        return LocalFuture.succeeded(null);
    }

    /** "HH:mm" as minutes of the day, or -1. */
    private static int minutes(String time) {
        if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
            return -1;
        }
        String[] parts = time.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        return hours < 24 && minutes < 60 ? hours * 60 + minutes : -1;
    }
}
