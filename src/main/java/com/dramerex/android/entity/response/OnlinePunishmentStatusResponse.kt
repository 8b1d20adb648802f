/*
 * Pairs an online status with a punishment status, both as mutable strings.
 */
package com.dramerex.android.entity.response

data class OnlinePunishmentStatusResponse(
    var onlineStatus: String,
    var punishmentStatus: String,
)
