package com.dramerex.android.entity.dto

/** A search for games and users by keyword. */
class SearchDTO {
    var content: String? = null
}
