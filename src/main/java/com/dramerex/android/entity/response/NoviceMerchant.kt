/*
 * Immutable pair of a cover and a product id; neither field can be null.
 */
package com.dramerex.android.entity.response

data class NoviceMerchant(
    val cover: String, //详情封面
    val id: Int //商品id
)
