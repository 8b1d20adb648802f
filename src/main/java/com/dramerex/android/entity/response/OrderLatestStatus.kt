/*
 * Snapshot of an order's latest status code and type, with unread message counts kept separately
 * for buyer and seller.
 */
package com.dramerex.android.entity.response

data class OrderLatestStatus (
    /**
     * 买家未读消息
     */
    val buyerMessageUnReadCount: Int,

    /**
     * 卖家未读消息
     */
    val sellerMessageUnReadCount: Int,

    /**
     * 订单状态
     */
    val orderStatus: Int,

    /**
     * 订单类型
     */
    val orderType: String
)
