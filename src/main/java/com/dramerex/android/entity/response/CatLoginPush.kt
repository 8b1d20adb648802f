/*
 * Immutable response data made of four String fields, none of them nullable.
 */
package com.dramerex.android.entity.response

data class CatLoginPush(
    val title: String,
    val catSkin: String,
    val content: String,
    val desc: String
)
