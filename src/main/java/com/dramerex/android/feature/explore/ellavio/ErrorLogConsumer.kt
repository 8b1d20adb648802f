/*
 * Casts the emitted value to Throwable, logs it, shows the returned message on the presenter's
 * view, then runs the optional onComplete callback.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(private val onComplete: (() -> Unit)? = null, private val presenter: EllaVioDetailPresenter) : Consumer<T> {
  override fun accept(it: T) {
    // A non-Throwable value throws ClassCastException here, so nothing is shown.
    val throwable = it as Throwable
    presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable))
    onComplete?.invoke()
  }
}
