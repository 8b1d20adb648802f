package com.dramerex.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dramerex.android.R
import com.dramerex.android.feature.explore.call.CallVoiceActivity

/**
 * Keeps a connected voice call in the foreground while its screen is closed or shrunk. It is
 * started with the call screen's own intent (every call extra) and stopped when the call ends;
 * its notification reopens the call screen, which recomputes the elapsed time from "currTime".
 */
class CallVoiceService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val open = Intent(this, CallVoiceActivity::class.java).apply {
            intent?.extras?.let { putExtras(it) }
            putExtra("isPendingIntent", true)
            putExtra("currTime", System.currentTimeMillis() - (intent?.getIntExtra("duration", 0) ?: 0))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val title = intent?.getStringExtra("nickName") ?: ""
        startForeground(NOTIFICATION_ID, voiceNotification(this, CHANNEL_ID, title, getString(R.string.call_voice_ongoing), open))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "call_voice"
        private const val NOTIFICATION_ID = 1102

        /** An ongoing notification on [channelId] that opens [open] when tapped. */
        @JvmStatic
        fun voiceNotification(context: Context, channelId: String, title: String, text: String, open: Intent): Notification {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(channelId, text, NotificationManager.IMPORTANCE_LOW)
                )
            }
            val pending = PendingIntent.getActivity(
                context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(pending)
                .build()
        }
    }
}
