/*
 * Immutable holder for a single list of integer user ids.
 */
package com.dramerex.android.entity.response

data class NoticeMeetExtras(
    val userIdList: List<Int>
)
