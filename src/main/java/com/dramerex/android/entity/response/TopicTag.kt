package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tag of a topic. */
@Parcelize
data class TopicTag(
    var id: Int = 0,
    var tagName: String? = null
) : Parcelable
