/*
 * Parcelable record holding a promo code with its amount and type.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoCode(
    var amount: Long,
    var promoType: String,
    var code: String
) : Parcelable {

}
