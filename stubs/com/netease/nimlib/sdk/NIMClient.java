// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.local.Services;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: start-up, the services, and the status-bar notification settings. */
public final class NIMClient {
    private NIMClient() {
    }

    /** loginInfo, when given, signs in at once (as AuthService.login). */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        Services.init(context, options);
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static <T> T getService(Class<T> service) {
        return Services.get(service);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Services.setNotificationConfig(config);
    }

    /** Turns the status-bar notification of incoming messages on or off. */
    public static void toggleNotification(boolean on) {
        Services.setNotificationOn(on);
    }
}
