/*
 * Receives an error item as a Throwable, shows the message logged and returned by CommonUtils on
 * the presenter's view, then calls complete when one was supplied.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class AsyncErrorLogConsumer<T>(
    private val complete: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        complete?.invoke()
    }
}
