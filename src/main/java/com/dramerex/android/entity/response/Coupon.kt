/*
 * Coupon record made Parcelable by the kotlinx Parcelize plugin, with every field defaulted so it
 * can be built without arguments.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coupon(
    var cardName: String? = null,
    var cardNameType: String? = null,
    var cardPrice: Long = 0,
    var cardStatus: String? = null,
    var cardType: String? = null,
    var cardUseDesc: String? = null,
    var effectiveTime: Long = 0,
    var id: Int = 0,
    var issuanceTime: Long = 0,
) : Parcelable {
    /**
     * Shared string values: the first two mark unused and expired coupons.
     */
    companion object {
        const val UNUSED = "UNUSED" // 未使用
        const val EXPIRED = "EXPIRED" // 已过期
        const val MONTHLY_REWARD_SVIP_COUPON = "MONTHLY_REWARD_SVIP_COUPON"
    }
}
