package com.dramerex.android.event

/** A photo of the album preview at [position] was deleted; [status] tells which album view asked. */
class OnAlbumDeleteStatus {
    var position = 0
    var status = 0
}
