/*
 * Carries one read-only invite code string as a data class.
 */
package com.dramerex.android.entity.dto

data class XmasDTO(
    val inviteCode: String
)
