/*
 * Zero-argument function that calls dismiss2 on the blocked presenter's view.
 */
package app.room.banlist

import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter

class BlockedHideLoadingAction(private val presenter: BlockedPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
