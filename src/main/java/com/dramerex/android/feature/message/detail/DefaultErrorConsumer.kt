/*
 * RxJava error consumer that only logs. It casts the failure to Throwable, logs it through Timber,
 * passes it to transform() and drops the result, then runs onFinally.
 */
package com.dramerex.android.feature.message.detail

import app.ext.transform

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * 通用Response的Error处理。不弹Toast只打log
 */
class DefaultErrorConsumer(
    private val onFinally: (() -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any?) {
        val error = t as Throwable
        Timber.e("responseAsync error -> ${error.localizedMessage}")
        error.transform()
        onFinally?.invoke()
    }
}
