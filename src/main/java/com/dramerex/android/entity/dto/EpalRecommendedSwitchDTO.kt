/*
 * Wraps the single epalsRecommendEnabled flag as an immutable data class.
 */
package com.dramerex.android.entity.dto

data class EpalRecommendedSwitchDTO(
    val epalsRecommendEnabled: Boolean)
