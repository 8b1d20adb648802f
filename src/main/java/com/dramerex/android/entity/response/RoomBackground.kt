/*
 * Parcelable background entry whose select flag is mutable while id, imgUrl and name stay fixed.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomBackground(
    var select:Boolean,val id: Int,
    val imgUrl: String,
        val name: String
) : Parcelable{}
