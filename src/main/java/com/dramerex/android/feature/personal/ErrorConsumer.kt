/*
 * Handles a failed update-flags request by logging the throwable, showing the returned message on
 * the presenter's view, then running the optional completion callback.
 */
package com.dramerex.android.feature.personal

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorConsumer<T>(
    completeAction: (() -> Unit)? = null,
    private val presenter: PersonalInfoPresenter
) : Consumer<Throwable> {
    private val completeAction = completeAction

    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            it
        )
        presenter.view.showMessage(message)
        completeAction?.invoke()
    }
}
