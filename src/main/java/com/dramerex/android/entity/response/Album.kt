package com.dramerex.android.entity.response

import android.net.Uri

/**
 * One photo of a user's album; a local one (picked, not yet uploaded) has a uri and filePath, and
 * the add tile has isAdd. Photo is one page of an album with its counts.
 */
class Album {
    var albumId: Long = 0
    var imgUrl: String? = null
    var likedCount: Int = 0
    var likedStatus: String? = null
    var filePath: String? = null
    var uri: Uri? = null
    var isAdd: Boolean = false
    var isLocal: Boolean = false
    var isUpload: Boolean = false
    var uploadFailed: Boolean = false
    var tempWidth: Int = 0
    var tempHeight: Int = 0

    fun isLike(): Boolean = likedStatus == "LIKED"

    class Photo {
        var photoCount: Int = 0
        var photoLikedCount: Int = 0
        var photos: Pageable<Album>? = null
    }
}
