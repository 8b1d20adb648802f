/*
 * Carries a vitality count as a Long, plus cat level and skin strings.
 */
package com.dramerex.android.entity.response

data class UserNewEv(
    val vitalityNum: Long,
    val catLevel:String,
    val catSkin:String
)
