/*
 * Holds a tip payment tied to a product order.
 */
package com.dramerex.android.entity.dto

data class OrderTipDTO(
    var price: Int = 0,
    var productOrderNo: String? = null
) {
    /**
     * Body fields like this are left out of the data class's equals, toString and copy.
     */
    var bizType: String = "PRODUCT_ORDER"
    var bizId: Int? = null
    val currencyType: String = "USD"
    val exchangeRate: Int = 1
    var num: Int = 1
}
