/*
 * Logs a Throwable through CommonUtils, shows the returned message on the LinkTwitchPresenter's
 * view, then runs the optional completion callback.
 */
package app.creator.callback

import com.dramerex.android.feature.creator.LinkTwitchPresenter

import io.reactivex.functions.Consumer

import app.util.CommonUtils

class RemoveCreatorErrorConsumer(val completeCallback: (() -> Unit)?, val presenter: LinkTwitchPresenter): Consumer<Any> {
    override fun accept(t: Any?) {
        t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", t)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
