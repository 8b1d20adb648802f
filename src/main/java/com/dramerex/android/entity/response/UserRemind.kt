/*
 * Mutable holder of seller details, two online-remind flags and a receiveTime; no field has a
 * default.
 */
package com.dramerex.android.entity.response

data class UserRemind(
    var headImg: String,
    var isReceiveOnlineRemind: Boolean,
    var onlineRemindEnabled: Boolean,
    var merchantLevel: String,
    var productName: String,
    var receiveTime: Long,
    var sellerId: Int,
    var sellerName: String
)
