package com.dramerex.android.entity.dto

/** The user's chosen online status. */
class Presence {
    var onlineStatus: String? = null
}
