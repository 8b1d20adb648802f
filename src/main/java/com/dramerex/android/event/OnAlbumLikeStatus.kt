package com.dramerex.android.event

/** A photo of the album preview at [position] was liked; [status] tells which album view asked. */
class OnAlbumLikeStatus {
    var position = 0
    var status = 0
}
