package com.dramerex.android.entity.dto

import com.dramerex.android.entity.response.Topic

/**
 * A topic as the editor sends it to be published (id 0) or saved over the topic with id:
 * contentText holds the rich content as JSON.
 */
class TopicSaveDTO(
    var id: Int = 0,
    var title: String? = null,
    var contentText: String? = null,
    var contentType: String? = null,
    var topicType: String? = null,
    var atUsers: List<Topic.AtUser> = ArrayList()
)
