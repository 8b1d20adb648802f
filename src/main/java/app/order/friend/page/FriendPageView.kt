package app.order.friend.page

import app.base.PaymentView
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

/**
 * The friend list page: loading and messages from PaymentView, and a page of followers to show.
 */
interface FriendPageView : PaymentView {
    fun showFollowers(followers: Pageable<Follower>)
}
