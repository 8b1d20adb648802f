/*
 * Pairs a count with its type code and type description.
 */
package com.dramerex.android.entity.response

data class NoticeCount(
        val count: Int,
        val type: String,
        val typeDesc: String
)
