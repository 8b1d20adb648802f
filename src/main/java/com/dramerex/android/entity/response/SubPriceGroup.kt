package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * VIP and SVIP price options are kept in separate non-null lists.
 */
@Parcelize
data class SubPriceGroup(
        val VIP: List<SubPrice>,
        val SVIP: List<SubPrice>
) : Parcelable
