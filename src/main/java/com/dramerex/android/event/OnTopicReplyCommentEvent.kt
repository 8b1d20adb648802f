package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicComment

/** Asks to reply to [comment]; [isTopLevel] when the list shows a topic's own comments. */
class OnTopicReplyCommentEvent(val comment: TopicComment, val isTopLevel: Boolean)
