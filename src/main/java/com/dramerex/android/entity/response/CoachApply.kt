/*
 * Holds one coach application record, with Long timestamps; reason and status default to null.
 */
package com.dramerex.android.entity.response

data class CoachApply(
    var applyTime: Long,
    var auditTime: Long,
    var description: String,
    var information: String,
    var productId: Int,
    var productName: String,
    var productTypeId: Int,
    var reason: String? = null,
    var status: String? = null
)
