/*
 * Parcelable response data; its task list holds CatLimitTask, which is also Parcelable, so
 * @Parcelize can write it.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CatLimit(
    val openBl: Boolean,
    val condDesc: String,
    val taskList: List<CatLimitTask>
) : Parcelable {
}
