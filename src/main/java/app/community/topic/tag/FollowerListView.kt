/*
 * Screen contract that adds, on top of the base view, a way to show one page of followers.
 */
package app.community.topic.tag

import app.base.BaseView
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

interface FollowerListView: BaseView {
    fun showFollowers(pageable: Pageable<Follower>)

    /**
     * Reports a failed request for followers.
     */
    override fun showError(message: String)
}
