/*
 * Runs after a comment deletion and ignores its result argument. It scans the fragment's adapter
 * for the first comment whose id equals commentId and removes that row. OnDeleteTopicComment is
 * posted only when the fragment's own commentId is positive.
 */
package app.topic.detail.comment.callback

import com.dramerex.android.entity.response.TopicComment
import com.dramerex.android.event.OnDeleteTopicComment
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter
import org.greenrobot.eventbus.EventBus

class DeleteCommentAction (private val presenter: TopicCommentPresenter, val commentId: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val fragment = presenter.view as TopicCommentFragment
        for (position in fragment.adapter.data.indices) {
            val comment = fragment.adapter.data[position]
            if (comment.id == commentId) {
                //delete成功之后重新更新列表，而不是刷新列表
                fragment.adapter.removeAt(position)

                //trigger update topic comments count
                if (fragment.commentId > 0) {
                    EventBus.getDefault().post(OnDeleteTopicComment(comment))
                }
                // Breaking right after removeAt matters because indices was computed before the
                // removal. Later positions are now shifted, and the last one would be out of
                // range.
                break
            }
        }
    }
}
