/*
 * A no-argument callback that calls dismiss2 on the given detail presenter's view.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class FinishRoomHideLoadingAction(val presenter: EllaVioDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
