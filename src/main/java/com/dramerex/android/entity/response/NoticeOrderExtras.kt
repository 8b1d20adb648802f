/*
 * Immutable holder for order notice fields: order number, sender, numeric status with its
 * description, product and service time.
 */
package com.dramerex.android.entity.response

data class NoticeOrderExtras (
    val orderNo: String,
    val sendUserName: String,
    val sendUserHeadImage: String, //通知发订单通知负责人的头像
    val orderStatus: Int,
    val orderStatusDesc: String,
    val productName: String,
    val applyStatusDesc: String,
    val serviceTime: Long,
    val endpoint: String //订单模式
)
