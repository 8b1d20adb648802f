package app.follow.callback

import app.base.PaymentView
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

/**
 * The follow lists' screen: stops the pull-to-refresh and shows a page of followers.
 */
interface FollowRequestCallback : PaymentView {
    fun stopRefresh()

    fun renderFollowers(followers: Pageable<Follower>)

}
