/*
 * Error consumer for the wallet balance request: logs the throwable via CommonUtils, shows the
 * resulting message on the presenter's view, then runs the optional complete callback.
 */
package com.dramerex.android.feature.wallet

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class WalletErrorHandler<T>(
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
