/*
 * Wraps a game with list display state: a category, a sort name, and flags for showing the
 * category, checked, checkable and added.
 */
package com.dramerex.android.entity.vo

import android.os.Parcelable
import com.dramerex.android.entity.response.Game
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so Game must itself be parcelable.
 */
@Parcelize
data class UIGame(
    var game: Game,
    var category: String = "",
    var sortName: String? = null,
    var showCategory: Boolean = false,
    var isChecked: Boolean = false,
    var isCheckable: Boolean = true,
    var isAdded: Boolean = false
) : Parcelable
