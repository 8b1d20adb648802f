/*
 * Groups subscription price options into two lists, which Gson fills from the JSON keys VIP and
 * SVIP.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubPriceGroup(
        @SerializedName("VIP") val vip: ArrayList<SubPrice>,
        @SerializedName("SVIP") val svip: ArrayList<SubPrice>
) : Parcelable
