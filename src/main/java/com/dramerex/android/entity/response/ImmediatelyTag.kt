/*
 * Holds a selectable tag; Parcelize lets it pass between screens in a Bundle.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImmediatelyTag(
    var id: Int = 0,
    var tag: String? = null,
    var checked: Boolean = false
) : Parcelable
