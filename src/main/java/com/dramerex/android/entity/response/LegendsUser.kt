/*
 * Immutable record tying a user's id, nickname and images to a product.
 */
package com.dramerex.android.entity.response

data class LegendsUser(
    val headImg: String,
    val img4: String,
    val img9: String,
    val nickname: String,
    val productId: Int,
    val productTypeName: String,
    val tag: String,
    val userId: Int
)
