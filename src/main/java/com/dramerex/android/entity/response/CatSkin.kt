/*
 * Skin record in which only isCurr is mutable, so the current selection can be toggled in place.
 */
package com.dramerex.android.entity.response

data class CatSkin(
    val code: String,
    val id: Int,
    val name: String,
    val imgUrl: String,
    val imgUrlApp: String,
    val isDefault: Boolean,
    var isCurr: Boolean,
    val type: String,
)
