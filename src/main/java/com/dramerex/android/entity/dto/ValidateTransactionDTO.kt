package com.dramerex.android.entity.dto

/** A purchase receipt to validate, kept for a retry while it fails. */
class ValidateTransactionDTO {
    var tradeNo: String? = null
    var productId: String? = null
    var receipt: String? = null
}
