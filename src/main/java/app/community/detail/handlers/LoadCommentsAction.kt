/*
 * Requests one page of the topic's comments when invoked, passing the activity's comment page,
 * topic id, signed-in user id and its top comment and reply ids.
 */
package app.community.detail.handlers

import app.model.user.AppUtils
import com.dramerex.android.feature.community.detail.TopicDetailActivity

internal class LoadCommentsAction(
    private val topicActivity: TopicDetailActivity
) : () -> Unit {
    override fun invoke() {
        // The activity's fields are read at call time, so page changes made after construction are
        // picked up.
        topicActivity.presenter.getComments(
            topicActivity.commentPage,
            topicActivity.topicId,
            AppUtils.getUserId(),
            topicActivity.topCommentId,
            topicActivity.topReplyId
        )
    }
}
