package com.dramerex.android.entity.dto

/** One page of a user's guardian knights of the given type. */
class KnightListDTO(page: Int) : PageQuery(page) {
    var type: Int = 0
    var userId: Int = 0
}
