package com.dramerex.android.entity.dto

/** Asks for the user's real-time messaging token. */
data class RtmTokenDTO(var userId: Int)
