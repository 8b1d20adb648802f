/*
 * Holds a video's cover images in five named sizes, each with a URL, width and height.
 */
package com.dramerex.android.entity.response

data class YouTubeVideoCover(
    var default: Cover,
    var high: Cover,
    var maxres: Cover,
    var medium: Cover,
    var standard: Cover,
) {
    data class Cover(
        var height: Int,
        var url: String,
        var width: Int,
    )
}
