// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import android.content.Context;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import java.util.HashMap;
import java.util.Map;

/** What NIMClient hands out and sets: the services of the in-process store. */
public final class Services {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        LocalAuth auth = new LocalAuth();
        LocalMsg msg = new LocalMsg();
        LocalUsers users = new LocalUsers();
        LocalFriends friends = new LocalFriends();
        LocalEvents events = new LocalEvents();
        SERVICES.put(AuthService.class, auth);
        SERVICES.put(AuthServiceObserver.class, auth);
        SERVICES.put(MsgService.class, msg);
        SERVICES.put(MsgServiceObserve.class, msg);
        SERVICES.put(UserService.class, users);
        SERVICES.put(UserServiceObserve.class, users);
        SERVICES.put(FriendService.class, friends);
        SERVICES.put(FriendServiceObserve.class, friends);
        SERVICES.put(EventSubscribeService.class, events);
        SERVICES.put(EventSubscribeServiceObserver.class, events);
        SERVICES.put(MixPushService.class, new LocalPush());
    }

    private Services() {
    }

    public static <T> T get(Class<T> service) {
        Object found = SERVICES.get(service);
        if (found == null) {
            throw new IllegalArgumentException("no such NIM service in the stand-in: " + service);
        }
        return service.cast(found);
    }

    /** A new process's SDK: no observer of an earlier Application's screens is kept. */
    public static void init(Context context, SDKOptions options) {
        Hub.clearObservers();
        Hub.context = context == null ? null : context.getApplicationContext();
        Hub.options = options;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        Hub.notificationConfig = config;
    }

    public static void setNotificationOn(boolean on) {
        Hub.notificationOn = on;
    }
}
