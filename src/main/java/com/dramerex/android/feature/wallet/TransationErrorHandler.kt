/*
 * Error consumer for the transaction list request: logs the throwable via CommonUtils, shows the
 * returned message on the presenter's view, then runs the optional complete callback.
 */
package com.dramerex.android.feature.wallet

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class TransationErrorHandler<T>(
    private val complete: (() -> Unit)?,
    private val presenter: WalletPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it?.localizedMessage}",
            arrayOf<Any>(),
            it,
            "it",
            it
        )
        presenter.view.showMessage(msg)
        if (complete != null) complete()
    }
}
