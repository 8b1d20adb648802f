package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A dictionary entry of a game (a level, server, role, style or price unit). */
@Parcelize
data class GameDict(
    var code: String = "",
    var name: String = "",
    var desc: String = "",
    var dft: Boolean = false,
    var selected: Boolean = false
) : Parcelable
