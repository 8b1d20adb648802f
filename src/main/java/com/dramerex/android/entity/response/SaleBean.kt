/*
 * Carries currPoint and totalPoint counters, a completion flag, an item type and optional
 * bizParam.
 */
package com.dramerex.android.entity.response

data class SaleBean(
    var isCompleted: Boolean,
    var currPoint: Int,
    var totalPoint: Int,
    val itemType: String,
    val bizParam: String? = null,
)
