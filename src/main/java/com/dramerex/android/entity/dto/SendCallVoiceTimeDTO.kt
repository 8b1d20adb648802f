package com.dramerex.android.entity.dto

/** Reports the length of a voice call in a channel between two users. */
data class SendCallVoiceTimeDTO(
    var callDurationMs: Long,
    var otherId: Int,
    var uid: Int,
    var channelId: String?
)
