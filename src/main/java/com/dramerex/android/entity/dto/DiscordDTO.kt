/*
 * Carries a code and a token, each optional and defaulting to null.
 */
package com.dramerex.android.entity.dto

data class DiscordDTO(
    val code: String? = null,
    val token: String? = null,
)
