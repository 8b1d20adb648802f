/*
 * An error handler for the presenter's Rx calls. It logs the throwable, shows the returned message
 * on the view, and then runs the optional complete callback.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class ResponseErrorConsumer<T : Any>(
	private val complete: (() -> Unit)? = null,
	private val presenter: EllaVioDetailPresenter
) : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", emptyArray<Any>(), t, "it", t))
		complete?.invoke()
	}
}
