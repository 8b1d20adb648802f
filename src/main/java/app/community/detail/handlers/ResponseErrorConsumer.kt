/*
 * Error handler that casts the item to Throwable, logs it, shows the message from CommonUtils on
 * the presenter's view, then calls dismiss2; completeCallback is never assigned, so its final
 * invoke does nothing.
 */
package app.community.detail.handlers

import app.util.CommonUtils

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

import io.reactivex.functions.Consumer

// The callback and path parameters are not kept; the callback field below stays null
class ResponseErrorConsumer(complete: (() -> Unit)?, private val presenter: TopicDetailPresenter, filePath: String) : Consumer<Any> {
    private var completeCallback: (() -> Unit)? = null

    override fun accept(t: Any) {
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(message)
        presenter.view.dismiss2()
        presenter.view
        completeCallback?.invoke()
    }
}
