/*
 * Handles a failed place lookup: it logs the throwable, shows its message, calls dismiss2 on the
 * view, then runs the optional completion callback.
 */
package com.dramerex.android.feature.personal

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class LocationErrorConsumer<T>(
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
        presenter.view.dismiss2()
        completeAction?.invoke()
    }
}
