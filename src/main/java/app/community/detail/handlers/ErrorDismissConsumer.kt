package app.community.detail.handlers

import app.util.CommonUtils

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

import io.reactivex.functions.Consumer

// The callback parameter is kept in the callback field below
class ErrorDismissConsumer(complete: (() -> Unit)?, private val topicName: String, private val presenter: TopicDetailPresenter) : Consumer<Any> {
    private var completeCallback: (() -> Unit)? = complete

    override fun accept(t: Any) {
        val it = t as Throwable
        // Logs the error, shows its message, then dismisses; the last call invokes
        // completeCallback when one was given.
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(message)
        presenter.view.dismiss2()
        presenter.view
        completeCallback?.invoke()
    }
}
