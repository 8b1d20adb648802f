/*
 * Immutable holder pairing a product name with its integer product id.
 */
package com.dramerex.android.entity.response

data class NoticeGameExtras(
    val productName: String,
    val productId: Int
)
