/*
 * Handles a payment stream error by casting the item to Throwable and showing the logged message,
 * then running onFinally; unlike the charge error consumer, it does not call dismiss2.
 */
package app.charge.callback

import app.util.CommonUtils
import com.dramerex.android.feature.charge.ChargePresenter
import io.reactivex.functions.Consumer

internal class PayErrorConsumer<T>(
	private val onFinally: (() -> Unit)? = null,
	private val presenter: ChargePresenter) : Consumer<T> {
	override fun accept(t: T) {
		val it = t as Throwable
		val errorMsg = "responseAsync error -> ${it.localizedMessage}"
		presenter.view.showMessage(CommonUtils.logErrorAndGetMessage(errorMsg, emptyArray<Any?>(), it, "it", it))
		onFinally?.invoke()
	}
}
