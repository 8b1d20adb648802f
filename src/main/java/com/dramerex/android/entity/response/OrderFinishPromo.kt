/*
 * Bundles a product offer: a regular and a discounted price in a price unit, a discount amount and
 * time, the seller's profile fields, a share code and service identity.
 */
package com.dramerex.android.entity.response

data class OrderFinishPromo(
    var discountAmount: Double,
    var discountPrice: Long,
    var discountTime: Int,
    var orderCount: Int,
    var price: Long,
    var priceUnit: String,
    var productId: Int,
    var productTypeName: String,
    var sellerHeadImage: String,
    var sellerName: String,
    var shareCode: String,
    var sellerSex: Int,
    var serviceId: Int,
    var serviceName: String
)
