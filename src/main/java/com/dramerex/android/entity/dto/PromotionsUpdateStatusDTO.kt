/*
 * Pairs a promotion id with the new status to apply.
 */
package com.dramerex.android.entity.dto

data class PromotionsUpdateStatusDTO(
    var id: Int,
    var status: String
)
