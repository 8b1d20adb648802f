// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import java.util.Calendar;

/**
 * Status-bar notification of a message the signed-in account received, as NIMClient's notification
 * switch and StatusBarNotificationConfig ask: not while the app is in front (chatting account "all")
 * nor for the conversation on screen, not for muted conversations, not in the do-not-disturb window.
 */
final class Notifier {
    private static final String CHANNEL_RING = "nim_message";
    private static final String CHANNEL_SILENT = "nim_message_silent";

    private Notifier() {
    }

    static void incoming(LocalMessage message) {
        Context context = Hub.context;
        StatusBarNotificationConfig config = Hub.notificationConfig;
        if (context == null || config == null || config.notificationEntrance == null || !Hub.notificationOn
                || !message.pushes() || quietNow()) {
            return;
        }
        String from = message.getSessionId();
        String chatting = Hub.chattingAccount;
        if (Hub.CHATTING_ALL.equals(chatting) || from.equals(chatting)) {
            return;
        }
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null || box.muted.contains(from)) {
                return;
            }
        }
        SDKOptions options = Hub.options;
        UserInfoProvider provider = options == null ? null : options.userInfoProvider;
        String title = provider == null ? null : provider.getDisplayNameForMessageNotifier(from, message.getSessionId(), message.getSessionType());
        Bitmap avatar = provider == null ? null : provider.getAvatarForMessageNotifier(message.getSessionType(), from);
        if (title == null || title.isEmpty()) {
            title = from;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Of StatusBarNotificationConfig only ring and notificationEntrance are read here, so
        // other settings the SDK honours, such as vibrate, have no effect in this stub.
        String channel = config.ring ? CHANNEL_RING : CHANNEL_SILENT;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel created = new NotificationChannel(channel, "Messages",
                    config.ring ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            if (!config.ring) {
                created.setSound(null, null);
            }
            manager.createNotificationChannel(created);
            builder = new Notification.Builder(context, channel);
        } else {
            builder = new Notification.Builder(context);
            if (config.ring) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        Intent intent = new Intent(context, config.notificationEntrance)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent open = PendingIntent.getActivity(context, from.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message.getContent())
                .setWhen(message.getTime())
                .setAutoCancel(true)
                .setContentIntent(open);
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        manager.notify(from.hashCode(), builder.build());
    }

    private static boolean quietNow() {
        int start = Hub.quietStart;
        int stop = Hub.quietStop;
        if (start < 0 || stop < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return start <= stop ? minute >= start && minute <= stop : minute >= start || minute <= stop;
    }
}
