/*
 * Mutable settings pairing an enabled flag with a message for four states.
 */
package com.dramerex.android.entity.response

/**
 * Defaults on every field let Kotlin generate a no-argument constructor.
 */
data class RenreTroSetting(
        var onLineEnabled: Boolean = false,
        var onLineMessage: String = "",
        var offLineEnabled: Boolean = false,
        var offLineMessage: String = "",
        var inTheGameEnabled: Boolean = false,
        var inTheGameMessage: String = "",
        var restingEnabled: Boolean = false,
        var restingMessage: String = ""
)
