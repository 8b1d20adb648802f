/*
 * A no-argument function object whose invoke calls dismiss2 on the game setting presenter's view.
 */
package app.become.gsetting

import com.dramerex.android.feature.become.gsetting.GameSettingPresenter

class GameSettingHideLoadingAction(private val presenter: GameSettingPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
