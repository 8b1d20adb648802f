/*
 * Describes one subscription price option as a Parcelable value; isChecked is its only var, so
 * only it can change after creation.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubPrice(
        val chargeAmount: Long,
        val memberType: String,
        val discount: String,
        val payAmount: Long,
        val period: String,
        val productId: String,
        var isChecked: Boolean
) : Parcelable
