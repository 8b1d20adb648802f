package com.dramerex.android.entity.response

/** The image urls in a game's extendImg JSON. */
class ExtendImg {
    var img1: String? = null
    var img4: String? = null
    var img6: String? = null
    var img7: String? = null
    var img9: String? = null
}
