package com.dramerex.android.entity.dto

import android.content.Context
import com.dramerex.android.R

/** The user's chosen online status. */
class Presence {
    var onlineStatus: String? = null

    companion object {
        /** The label of a status value; an unknown or missing one reads as offline, as NimService maps it. */
        @JvmStatic
        fun getStatusString(context: Context, status: String?): String = context.getString(
            when (status) {
                "ONLINE" -> R.string.online
                "IN_THE_GAME" -> R.string.me_status_in_game
                "RESTING" -> R.string.me_status_resting
                else -> R.string.offline
            }
        )
    }
}
