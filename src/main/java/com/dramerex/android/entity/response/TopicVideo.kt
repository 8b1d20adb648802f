package com.dramerex.android.entity.response

/**
 * A checked YouTube link handed to the topic editor: the fields of the link check's answer.
 */
class TopicVideo {
    var shareId: String? = null
    var shareLindUrl: String? = null
    var shareCoverImage: String? = null
    var shareTitle: String? = null
    var shareHeadImage: String? = null
}
