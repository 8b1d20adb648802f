/*
 * Promotion request where the discount type and status are required and every other field stays
 * null until set.
 */
package com.dramerex.android.entity.dto

data class PromotionAddDTO(

    var discountType: String,
    var status: String
) {
    var bizType: String = "PRODUCT"
    var bizId: Int? = null
    var id: Int? = null
    var serviceId: Int? = null
    var discountAmount: String? = null
    var price: String? = null
    var discountNum: String? = null
    var useCount: Int? = null
}
