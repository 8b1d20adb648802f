package com.dramerex.android.event

/** Asks the main screen to shrink a running voice call into a float; the call's data reopens it. */
class OnShowCallVoiceFloat(
    val callDurationMs: Int,
    val avatarUrl: String,
    val nickName: String,
    val callType: Int,
    val token: String,
    val uid: Int,
    val callId: String,
    val duration: Int,
    val serverUrl: String,
    val channelId: String
)
