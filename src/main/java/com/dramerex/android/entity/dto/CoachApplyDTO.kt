/*
 * Groups required description and information text with a product id that defaults to null.
 */
package com.dramerex.android.entity.dto

data class CoachApplyDTO (
    var productId: Int? = null,
    var description: String,
    var information: String
)
