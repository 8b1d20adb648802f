package com.dramerex.android.entity.dto

/** One page of the user's orders, as buyer or seller (userType), in the given statuses. */
class QueryOrderDTO {
    var pageNum: Int = 1
    var userType: Int = 0
    var orderStatusList: List<Int>? = null
}
