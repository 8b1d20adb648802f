/*
 * Handles a failed matching request: logs the throwable, shows the returned message on the
 * presenter's view, then runs the optional completion callback.
 */
package com.dramerex.android.feature.epal.match

import io.reactivex.functions.Consumer
import app.util.CommonUtils

class ErrorConsumer(private var complete: (() -> Unit)?, private var presenter: MatchingPresenter) : Consumer<Throwable> {

	override fun accept(it: Throwable?) {
		CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it!!.localizedMessage}", arrayOf<Any>(), it, "it", it).run {
			presenter.view.showMessage(this)
			complete?.invoke()
		}
	}
}
