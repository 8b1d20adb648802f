/*
 * Describes one Energy entry; @Parcelize generates its Parcelable code so it can travel through
 * Bundles and Intents.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Only feed and myselfFeed are var, so only they can change after construction.
 */
@Parcelize
data class Energy(
    var feed: Boolean,
    var myselfFeed: Boolean,
    val needEvNum: Long,
    val createExNum: Long,
    val code: String,
    val title: String,
    val feedUserMessage: FeedUserMessage?,
    val picture: String,
    val memberType: String?,
    val id: Int
) : Parcelable
