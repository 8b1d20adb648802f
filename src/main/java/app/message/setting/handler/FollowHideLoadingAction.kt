/*
 * Calls dismiss2 on the presenter's view. SettingClickConsumer passes it as onComplete to both
 * follow consumers.
 */
package app.message.setting.handler

import com.dramerex.android.feature.message.setting.IMSettingPresenter

class FollowHideLoadingAction(private val presenter: IMSettingPresenter) : () -> Unit {
	override fun invoke() {
		presenter.view.dismiss2()
	}
}
