package com.dramerex.android.entity.response

/** A language a user speaks. */
class Language {
    var id: Int = 0
    var name: String? = null
    var selected: Boolean = false
}
