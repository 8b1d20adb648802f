/*
 * Casts the error item to Throwable, logs it and builds a message via CommonUtils, shows that
 * message on the presenter's view, then runs completeCallback if present, without calling
 * dismiss2.
 */
package app.community.detail.handlers

import app.util.CommonUtils

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

import io.reactivex.functions.Consumer

class ErrorMessageCallbackConsumer(private val completeCallback: (() -> Unit)?, private val presenter: TopicDetailPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }
}
