/*
 * Handles an RxJava error item: casts it to Throwable, logs it to get a message, shows that
 * message on the presenter's view and then dismisses the view with dismiss2, so the message is
 * shown before the dismissal.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorHideConsumer<T>(
    complete: (() -> Unit)?,
    private val presenter: EllaVioDetailPresenter
) : Consumer<T> {
    // The passed callback is not kept
    private val complete: (() -> Unit)? = null

    override fun accept(it: T) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        presenter.view.dismiss2()
        complete?.invoke()
    }
}
