/*
 * Pairs a discount type string with a list of Double values.
 */
package com.dramerex.android.entity.response

data class PromotionsDiscount (
    var discountType: String,
    var offList: List<Double>
)
