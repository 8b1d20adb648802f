package com.dramerex.android.entity.dto

/** Names one order, as seen by buyer or seller (userType), or by either when null. */
class SimpleOrderDTO {
    var orderNo: String? = null
    var userType: Int? = null
}
