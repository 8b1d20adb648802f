package com.dramerex.android.entity.dto

/** The auto-reply setting to save: an enabled flag and a message per status; null leaves it as it is. */
class RenreTroSettingDTO(
    var onLineEnabled: Boolean? = null,
    var onLineMessage: String? = null,
    var offLineEnabled: Boolean? = null,
    var offLineMessage: String? = null,
    var inTheGameEnabled: Boolean? = null,
    var inTheGameMessage: String? = null,
    var restingEnabled: Boolean? = null,
    var restingMessage: String? = null
)
