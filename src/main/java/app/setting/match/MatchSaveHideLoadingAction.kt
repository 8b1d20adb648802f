/*
 * No-argument function that calls dismiss2 on the match-setting presenter's view, suitable as
 * onFinally.
 */
package app.setting.match

import com.dramerex.android.feature.setting.match.MatchSettingPresenter

class MatchSaveHideLoadingAction(val presenter: MatchSettingPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
