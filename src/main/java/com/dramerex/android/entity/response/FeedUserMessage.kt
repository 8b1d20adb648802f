/*
 * Parcelable user summary with name, avatar and id, ready for an Intent or Bundle.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedUserMessage(
    val nickName: String,
    val userHeadImg: String,
    val userId: Int
) : Parcelable
