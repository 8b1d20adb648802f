/*
 * Bundles five flags saying which of server, level, role, game style and game tag are required,
 * plus optional MeetProductDict lists for level, role, server, style and tag.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Every flag defaults to false and every list to null, so a no-argument instance marks nothing
 * required.
 */
@Parcelize
data class MeetProductType(
    val serverRequired: Boolean = false,
    val levelRequired: Boolean = false,
    val roleRequired: Boolean = false,
    val gameStyleRequired: Boolean = false,
    val gameTagRequired: Boolean = false,
    val levelList: List<MeetProductDict>? = null,
    val roleList: List<MeetProductDict>? = null,
    val serverList: List<MeetProductDict>? = null,
    val styleList: List<MeetProductDict>? = null,
    val tagList: List<MeetProductDict>? = null,
) : Parcelable
