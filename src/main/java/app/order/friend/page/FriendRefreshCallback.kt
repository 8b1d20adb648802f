/*
 * When called, this finishes the refresh animation of the choose-friend fragment's refreshLayout,
 * unless the fragment is detached or the layout is null.
 */
package app.order.friend.page

import com.dramerex.android.feature.order.friend.ChooseFriendFragment
import com.dramerex.android.feature.order.friend.ChooseFriendPresenter

class FriendRefreshCallback(private val presenter: ChooseFriendPresenter) : () -> Unit {

    override fun invoke() {
        with(presenter.view as ChooseFriendFragment) {
            if (!isDetached) {
                binding.refreshLayout?.finishRefresh()
            }
        }
    }

}
