/*
 * Holds eleven mutable user fields in a data class, so equals, hashCode, copy and toString are
 * generated from all of them.
 */
package com.dramerex.android.entity.imbean

/**
 * Only accountType may be null, and no field has a default, so every caller must pass all eleven
 * values.
 */
data class RecentContactUserInfo(
        var accType: Int,
        var accountType: String?,
        var accountRuleType: String,
        var isAuthAgent: Int,
        var language: String,
        var onlineStatus: Int,
        var uid: Int,
        var memberType: String,
        var birthdayWishes: Boolean,
        var userLevel: String, /*经验等级*/
        var userAvatarFrame: String
) {
}
