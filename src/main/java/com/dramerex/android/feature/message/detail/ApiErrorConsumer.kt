/*
 * RxJava error consumer. It logs the failure, converts it with transform() into the message that
 * the presenter's view shows, and then runs onFinally.
 */
package com.dramerex.android.feature.message.detail

import app.ext.transform

import io.reactivex.functions.Consumer

import timber.log.Timber

class ApiErrorConsumer(
    private val onFinally: (() -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<Any> {
    override fun accept(t: Any?) {
        val error = (t as Throwable)
        Timber.e("responseAsync error -> ${error.localizedMessage}")
        val msg = error.transform()
        presenter.view.showErrorMsg(msg)
        onFinally?.invoke()
    }
}
