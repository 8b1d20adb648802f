/*
 * Carries a platform and version string, defaulting to "android" and "1".
 */
package com.dramerex.android.entity.dto

data class SubPriceDTO(
    val platform: String = "android",
    val version: String = "1"
)
