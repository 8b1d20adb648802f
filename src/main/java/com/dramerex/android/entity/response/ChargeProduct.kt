package com.dramerex.android.entity.response

/** A product to charge the wallet with. */
class ChargeProduct {
    var productId: String? = null
    var chargeAmount: String = "0"
    var payAmount: String = "0"
    var selected: Boolean = false
}
