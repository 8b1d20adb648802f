/*
 * A () -> Unit object that calls dismiss2 on the friend-list presenter's view, so its type fits
 * the consumers' onFinally parameters.
 */
package app.feature.friendlist

import com.dramerex.android.feature.level.list.FriendListPresenter

class FriendListHideLoadingAction(
    val presenter: FriendListPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
