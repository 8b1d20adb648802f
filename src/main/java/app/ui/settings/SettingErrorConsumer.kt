/*
 * Error Consumer that casts the emitted value to Throwable, logs it through CommonUtils, shows the
 * returned message on the presenter's view, then runs onFinally if one was given.
 */
package app.ui.settings

import app.util.CommonUtils
import com.dramerex.android.feature.setting.SettingPresenter
import io.reactivex.functions.Consumer

class SettingErrorConsumer<T>(private val onFinally : (() -> Unit)?, private val presenter : SettingPresenter) : Consumer<T> {
	override fun accept(o: T) {
		val it = o as Throwable
		val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
		presenter.view.showMessage(message)
		onFinally?.invoke()
	}
}
