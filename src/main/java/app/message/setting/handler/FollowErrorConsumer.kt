/*
 * Handles a failed follow request: it logs the throwable and gets a display message from that same
 * call. It shows the message on the presenter's view and then runs onComplete, leaving receiveUser
 * and the follow button unchanged.
 */
package app.message.setting.handler

import app.util.CommonUtils
import com.dramerex.android.feature.message.setting.IMSettingPresenter
import io.reactivex.functions.Consumer

class FollowErrorConsumer(
	private val onComplete: (() -> Unit)? = null,
	private val presenter: IMSettingPresenter
) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val message = (t as Throwable).run {
			CommonUtils.logErrorAndGetMessage("responseAsync error -> $localizedMessage", emptyArray<Any>(), this, "it", this)
		}
		presenter.view.showMessage(message)
		onComplete?.invoke()
	}
}
