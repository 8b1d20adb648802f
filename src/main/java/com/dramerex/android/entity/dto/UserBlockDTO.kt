/*
 * Holds a target user id and a status string, with companion constants ENABLED and DISABLED.
 */
package com.dramerex.android.entity.dto

data class UserBlockDTO(
    var targetUserId: Int,
    var status: String
) {
    companion object {
        const val ENABLED = "ENABLED"
        const val DISABLED = "DISABLED"
    }
}
