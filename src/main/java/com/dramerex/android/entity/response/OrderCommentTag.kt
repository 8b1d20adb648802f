/*
 * Holds one comment tag as an integer id, a name and a textual status.
 */
package com.dramerex.android.entity.response

data class OrderCommentTag(
    val id: Int,
    val name: String,
    val status: String
)
