package com.dramerex.android.entity.response

/**
 * An order between a buyer and a seller. Prices are in cents; the count*Ms fields are the time
 * left in the order's current state.
 */
class Order {
    var orderNo: String? = null
    var tradeNo: String? = null
    var orderStatus: Int = 0
    var payStatus: Int = 0
    var applyStatus: Int = 0
    var applyStatusDesc: String? = null
    var evaluateStatus: Int = 0
    var receiveTime: Long = 0
    var createTime: Long = 0
    var serviceTime: Long = 0
    var sellerId: Int = 0
    var sellerName: String? = null
    var sellerHeadImage: String? = null
    var sellerMerchantLevel: String? = null
    var sellerLegends: Boolean = false
    var buyerName: String? = null
    var buyerHeadImage: String? = null
    var buyerMerchantLevel: String? = null
    var buyerLegends: Boolean = false
    var name: String? = null
    var productName: String? = null
    var serviceName: String? = null
    var num: Int = 0
    var presentNum: Int = 0
    var orgPrice: Long = 0
    var priceReal: Long = 0
    var priceUnitDesc: String? = null
    var promo: Long = 0
    var rewardBuffPrice: Long = 0
    var discountType: String? = null
    var discountAmount: Double = 0.0
    var discountNum: String? = null
    var comment: Comment? = null
    var userComment: Comment? = null
    var countDownMs: Long = 0
    var countWaitMs: Long = 0
    var countInServiceMs: Long = 0
    var countStayCompleteMs: Long = 0
    var countApplyMs: Long = 0

    /** A completed order (500) that is open for a rating (evaluateStatus 10). */
    fun enableEvaluate(): Boolean = orderStatus == 500 && evaluateStatus == 10
}
