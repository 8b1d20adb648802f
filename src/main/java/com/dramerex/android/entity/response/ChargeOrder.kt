package com.dramerex.android.entity.response

/** A charge order created before paying. */
class ChargeOrder {
    var tradeNo: String? = null
}
