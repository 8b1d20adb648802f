package app.order.friend.page

import app.base.BaseView
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

/**
 * The friend list page: loading and messages from BaseView, and a page of followers to show.
 */
interface FriendPageView : BaseView {
    fun showFollowers(followers: Pageable<Follower>)
}
