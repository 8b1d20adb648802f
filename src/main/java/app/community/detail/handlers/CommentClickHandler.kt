/*
 * Forwards each tapped comment from the comment adapter to the detail screen's comment widget
 * through switchComment, which it reaches through the activity's binding.
 */
package app.community.detail.handlers

import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.comment.TopicCommentAdapter

class CommentClickHandler(private val topicActivity: TopicDetailActivity) :
    TopicCommentAdapter.CommentClickListener {
    override fun onCommentClick(data: TopicComment) {
        TopicDetailActivity.bindingOf(topicActivity).commentWidget.switchComment(data)
    }
}
