/*
 * Logs a Throwable through CommonUtils, shows the returned message on the fans-rewards presenter's
 * view, then runs the optional completion callback.
 */
package app.creator.callback

import com.dramerex.android.feature.creator.FansRewardsPresenter

import io.reactivex.functions.Consumer

import app.util.CommonUtils

class FansRewardsErrorConsumer(completeCallback: (() -> Unit)?, val presenter: FansRewardsPresenter) : Consumer<Any> {
    val completeCallback: (() -> Unit)? = completeCallback

    override fun accept(t: Any?) {
        t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", t)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
