package com.dramerex.android.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A time span picked on the time picker: start and end hour and minute with their AM/PM, for
 * every day or not; pretyDisplay is the text shown and value the one sent.
 */
@Parcelize
data class PickedTime(
    var isAvailable: Boolean = false,
    var forEveryday: Boolean = true,
    var startHour: Int = 0,
    var startMinue: Int = 0,
    var startIsAM: Boolean = true,
    var endHour: Int = 0,
    var endMinue: Int = 0,
    var endIsPM: Boolean = true,
    var pretyDisplay: String? = null,
    var value: String? = null
) : Parcelable
