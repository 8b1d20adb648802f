package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A comment on a topic, or a reply to one (commentId set). commentImgUrl holds the image urls
 * joined by commas; newReplyList holds the replies shown under the comment.
 */
@Parcelize
data class TopicComment(
    var id: Int = 0,
    var commentId: Int = 0,
    var creatorId: Int = 0,
    var commentatorId: Int = 0,
    var commentatorName: String? = null,
    var commentatorHead: String? = null,
    var commentatorType: String? = null,
    var memberType: String? = null,
    var userAvatarFrame: String? = null,
    var replyName: String? = null,
    var content: String? = null,
    var createTime: Long = 0,
    var likeCount: Int = 0,
    var liked: Boolean = false,
    var replyCount: Int = 0,
    var commentImgUrl: String? = null,
    var commentImgList: ArrayList<String> = ArrayList(),
    var replyList: ArrayList<TopicComment> = ArrayList(),
    var newReplyList: ArrayList<TopicComment> = ArrayList()
) : Parcelable
