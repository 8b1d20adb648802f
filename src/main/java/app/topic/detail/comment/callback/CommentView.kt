package app.topic.detail.comment.callback

import app.base.BaseView
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.TopicComment

/**
 * The topic comment list: a page of comments with the total count, the empty view and a failed
 * load.
 */
interface CommentView : BaseView {
    fun showComments(pageable: Pageable<TopicComment>, code: Int)

    fun showEmptyView()

    fun showLoadFailed(msg: String?)
}
