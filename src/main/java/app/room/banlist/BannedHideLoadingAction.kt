/*
 * Zero-argument function that calls dismiss2 on the banned presenter's view.
 */
package app.room.banlist

import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedPresenter

class BannedHideLoadingAction(private val presenter: BannedPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
