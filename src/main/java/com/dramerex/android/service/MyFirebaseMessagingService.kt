/*
 * Handles Firebase Cloud Messaging callbacks. For a message with a non-empty data map, it logs the
 * "param" and "type" values and any notification body, title and sound, and does nothing more.
 * Each new registration token goes into the companion's latestToken, which is shared across the
 * process.
 */
package com.dramerex.android.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.log.AppLogger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("Message Notification From: ${remoteMessage.from}")

        val data = remoteMessage.data
        if (data.isNotEmpty()) {

            val paramStr = remoteMessage.data["param"];
            // type falls back to "" while paramStr stays null when missing, so the log shows
            // "null" for it.
            var type = remoteMessage.data["type"] ?: "";
            AppLogger.log("Message Notification paramStr: ${paramStr}")
            AppLogger.log("Message Notification type: ${type}")

            AppLogger.log("Message data payload: " + paramStr)

            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                AppLogger.log("Message Notification Body: ${it.body}")
                AppLogger.log("Message Notification Title: ${it.title}")
                AppLogger.log("Message Notification Sound: ${it.sound}")
            }
        }
    }


    override fun onNewToken(token: String) {
        AppLogger.log("Refreshed token")
        // Only the newest token is kept. latestToken stays "" until onNewToken fires in this
        // process.
        latestToken = token
    }

    companion object {
        var latestToken = ""
    }
}
