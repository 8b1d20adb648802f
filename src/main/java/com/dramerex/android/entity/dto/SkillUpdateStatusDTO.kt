/*
 * Pairs a product id with a status, defaulting to 0 and 1.
 */
package com.dramerex.android.entity.dto

data class SkillUpdateStatusDTO(
    val productId: Int = 0,
    val status: Int = 1,
)
