/*
 * One wallet transaction, parcelable so it can travel between screens; its two checks compare the
 * type fields with exact string codes.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One wallet transaction; amount is in cents. */
@Parcelize
data class Transation(
    var tradeNo: String? = null,
    var bizNum: String? = null,
    var bizType: String? = null,
    var item: String? = null,
    var nickname: String? = null,
    var headImg: String? = null,
    var amount: String = "0",
    var payment: String = "",
    var time: Long = 0,
    var incomeType: String? = null
) : Parcelable {

    /**
     * A null or any other bizType gives false.
     */
    fun isCharage(): Boolean = bizType == "CHARGE"

    fun isIncome(): Boolean = incomeType == "INCOME"
}
