/*
 * Handles a failed charge stream by treating the item as a Throwable, showing the message built
 * from it, calling dismiss2 on the view, then running onFinally.
 */
package app.charge.callback

import com.dramerex.android.feature.charge.ChargePresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils

internal class ChargeErrorConsumer<T>(
	private val onFinally: (() -> Unit)? = null,
	private val presenter: ChargePresenter) : Consumer<T> {
	override fun accept(t: T) {
		val it = t as Throwable
		presenter.view.showMessage(
			CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}",
				emptyArray<Any?>(), it, "it", it))
		presenter.view.dismiss2()
		onFinally?.invoke()
	}
}
