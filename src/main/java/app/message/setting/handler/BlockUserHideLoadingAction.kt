/*
 * A no-argument function that calls dismiss2 on the presenter's view, used as onComplete.
 */
package app.message.setting.handler

import com.dramerex.android.feature.message.setting.IMSettingPresenter

class BlockUserHideLoadingAction(private val presenter: IMSettingPresenter) : () -> Unit {
	override fun invoke() {
		presenter.view.dismiss2()
	}
}
