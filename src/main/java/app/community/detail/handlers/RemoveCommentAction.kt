/*
 * Removes a deleted comment from the topic detail list. It decrements the presenter's comment
 * count, removes the first adapter item whose id equals commentId, and writes the compact count
 * onto the reply button.
 */
package app.community.detail.handlers

import app.helper.GameUtils
import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter

internal class RemoveCommentAction(
    private val presenter: TopicDetailPresenter,
    private val commentId: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The count drops even if no item matches, and then the button text stays unchanged.
        presenter.commentCount = presenter.commentCount.minus(1)

        (presenter.view as TopicDetailActivity).run {
            commentAdapter.data.forEachIndexed { index, item ->
                if ((item as TopicComment).id == commentId) {
                    commentAdapter.remove(index)
                    binding.commentWidget.replyButton.text = GameUtils.formatCompactCount(presenter.commentCount)
                    return
                }
            }

        }

    }
}
