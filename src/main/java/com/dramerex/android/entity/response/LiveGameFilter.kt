package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A game to filter live streams by. */
@Parcelize
data class LiveGameFilter(
    var name: String? = null,
    var extendImg: String? = null
) : Parcelable
