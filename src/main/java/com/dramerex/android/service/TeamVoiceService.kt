package com.dramerex.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dramerex.android.R
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

/**
 * Keeps the voice room the user is in running in the foreground after its screen is left (the
 * room float). Started with the room in the "room" extra, stopped when the room is left; its
 * notification reopens the room.
 */
class TeamVoiceService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val room = intent?.getParcelableExtra<Room>("room")
        val open = Intent(this, EllaVioDetailActivity::class.java).apply {
            putExtra("roomId", room?.id ?: 0)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startForeground(
            NOTIFICATION_ID,
            CallVoiceService.voiceNotification(this, CHANNEL_ID, room?.name ?: "", getString(R.string.team_voice_ongoing), open)
        )
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "team_voice"
        private const val NOTIFICATION_ID = 1101
    }
}
