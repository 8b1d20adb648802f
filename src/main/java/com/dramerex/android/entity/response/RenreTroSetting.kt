package com.dramerex.android.entity.response

/**
 * Each status pairs an enabled flag with its message. Mutable fields change equals and hashCode
 * after mutation.
 */
data class RenreTroSetting(
        var onLineEnabled: Boolean,
        var onLineMessage: String,
        var offLineEnabled: Boolean,
        var offLineMessage: String,
        var inTheGameEnabled: Boolean,
        var inTheGameMessage: String,
        var restingEnabled: Boolean,
        var restingMessage: String
)
