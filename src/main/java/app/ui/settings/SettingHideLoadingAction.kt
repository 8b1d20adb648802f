/*
 * Callable action that calls dismiss2 on the presenter's view.
 */
package app.ui.settings

import com.dramerex.android.feature.setting.SettingPresenter

class SettingHideLoadingAction(private val presenter : SettingPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
