package com.dramerex.android.entity.dto

/** One page of a user's album. */
class QueryAlbumDTO {
    var userId: Int = 0
    var pn: Int = 1
}
