package com.dramerex.android.entity.dto

/**
 * A topic as the editor sends it to be published (id 0) or saved over the topic with id:
 * contentText holds the rich content as JSON, atUserIds the users tagged.
 */
class TopicSaveDTO(
    var id: Int = 0,
    var title: String? = null,
    var contentText: String? = null,
    var contentType: String? = null,
    var topicType: String? = null,
    var atUserIds: List<Int> = ArrayList()
)
