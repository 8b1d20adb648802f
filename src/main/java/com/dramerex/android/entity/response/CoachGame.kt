package com.dramerex.android.entity.response

/** A game a coach serves; cover is read from its productTypeExtendImg JSON. */
class CoachGame {
    var productTypeExtendImg: String? = null
    var cover: String? = null
}
