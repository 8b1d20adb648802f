/*
 * Describes a parcelable dictionary entry identified by id and nameEn, whose mutable select flag
 * starts false.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MeetProductDict(
    val id: Int,
    val nameEn: String,
    val productTypeId: Int? = null,
    val type: String? = null,
    val code: String? = null,
    var select: Boolean = false
) : Parcelable
