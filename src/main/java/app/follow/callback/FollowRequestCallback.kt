package app.follow.callback

import app.base.BaseView
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable

/**
 * The follow lists' screen: stops the pull-to-refresh and shows a page of followers.
 */
interface FollowRequestCallback : BaseView {
    fun stopRefresh()

    fun renderFollowers(followers: Pageable<Follower>)

}
