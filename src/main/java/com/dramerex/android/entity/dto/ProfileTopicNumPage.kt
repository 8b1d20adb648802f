/*
 * Paging block whose three counters all default to zero when omitted.
 */
package com.dramerex.android.entity.dto

data class ProfileTopicNumPage(
    val pn: Int = 0,
    val ps: Int = 0,
    val tc: Int = 0
)
