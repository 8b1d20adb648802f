/*
 * Parcelable response data for one task entry; @Parcelize generates the Parcel code, so it can
 * travel inside CatLimit between Android components.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CatLimitTask(
    val completeTotal: Int,
    val taskTotal: Int,
    val taskEv: Int,
    val taskBonusEv: Int,
    val taskName: String,
    val completed: Boolean,
    val taskType: String,
    val icon: String
) : Parcelable
