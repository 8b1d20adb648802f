/*
 * Response data for one background option; only isCurr is var, so the current selection can change
 * in place.
 */
package com.dramerex.android.entity.response

data class CatBackground(
    val code: String,
    val id: Int,
    val name: String,
    val imgUrl: String,
    val imgUrlApp: String,
    val isDefault: Boolean,
    var isCurr: Boolean,
    val type: String
)
