package com.dramerex.android.entity.response

/** An image of a topic being posted: local filePath until uploaded to imgUrl. */
class TopicImage {
    var filePath: String? = null
    var imgUrl: String? = null
    var isUploading: Boolean = false
    var uploadFailed: Boolean = false
    var isAvailable: Boolean = false
    var errorMsg: String? = null
}
