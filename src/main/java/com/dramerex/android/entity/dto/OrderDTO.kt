package com.dramerex.android.entity.dto

/**
 * A new order, as the confirm-order screen sends it: the skill (productId) and its service, the
 * rounds (num), and the coupon, promo code, friend and share code when chosen.
 */
class OrderDTO {
    var productId: Int = 0
    var serviceId: Int = 0
    var num: Int = 1
    var couponId: Int? = null
    var promoCode: String? = null
    var friendId: Int? = null
    var shareCode: String? = null
}
