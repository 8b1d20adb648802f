package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A rating tag of a skill and how many ratings gave it. */
@Parcelize
data class Tag(
    var tagName: String = "",
    var tagCount: Int = 0
) : Parcelable
