package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A game (or lifestyle service) that skills are offered for. The *Status fields tell which
 * dictionaries (levels, servers, platforms, roles, styles) the game has; cover is read from the
 * extendImg JSON.
 */
@Parcelize
data class Game(
    var id: Int = 0,
    var name: String? = null,
    var creator: Boolean = false,
    var enableCoach: Boolean = false,
    var content: String? = null,
    var contentExt: String? = null,
    var extendImg: String? = null,
    var cover: String? = null,
    var typeClassify: String? = null,
    var platform: String? = null,
    var platformClassification: String? = null,
    var customProductName: String? = null,
    var orders: Int = 0,
    var levelStatus: Int = 0,
    var largeAreaStatus: Int = 0,
    var platformStatus: Int = 0,
    var roleStatus: Int = 0,
    var styleStatus: Int = 0,
    var userFavorite: Boolean = false,
    var applied: Int = 0,
    var checked: Boolean = false,
    var isAdd: Boolean = false
) : Parcelable {

    fun isCustom(): Boolean = platformClassification == "CUSTOM"

    fun isLifestyle(): Boolean = typeClassify == "ENTERTAINMENT"
}
