/*
 * A zero-argument function object that stops the pull-to-refresh on the presenter's view.
 */
package app.follow.callback

import com.dramerex.android.feature.follow.FollowFragment
import com.dramerex.android.feature.follow.FollowerPresenter
import kotlin.jvm.internal.Lambda

class RefreshTask(@JvmField val presenter: FollowerPresenter) : Lambda<Unit>(0), () -> Unit {
    /**
     * The view is cast to FollowFragment, so any other view type fails.
     */
    override fun invoke() {
        (presenter.view as FollowFragment).stopRefresh()
    }
}
