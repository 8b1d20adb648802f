/*
 * Handles an emitted error by casting it to Throwable and logging it. The returned message is
 * shown on the presenter's view, and the optional onComplete callback runs only after that.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorLogRetryConsumer<T>(private val onComplete: (() -> Unit)? = null, private val presenter: EllaVioDetailPresenter) : Consumer<T> {
  override fun accept(it: T) {
    val throwable = it as Throwable
    presenter.view.showMessage(
      CommonUtils.logErrorAndGetMessage(
        "responseAsync error -> ${throwable.localizedMessage}",
        arrayOf<Any>(),
        throwable,
        "it",
        throwable
      ))
    onComplete?.invoke()
  }
}
