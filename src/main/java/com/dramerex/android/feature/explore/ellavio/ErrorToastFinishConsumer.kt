/*
 * Logs an emitted error and toasts the resulting message on the detail activity. It then finishes
 * that activity and runs the optional onComplete callback.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class ErrorToastFinishConsumer<T>(private val onComplete: (() -> Unit)? = null, private val presenter: EllaVioDetailPresenter) : Consumer<T> {
  override fun accept(it: T) {
    // The cast runs before any logging, so a non-Throwable value fails here.
    val throwable = it as Throwable
    val message = CommonUtils.logErrorAndGetMessage(
      "responseAsync error -> ${throwable.localizedMessage}",
      arrayOf<Any>(),
      throwable,
      "it",
      throwable
    )
    // Any view other than EllaVioDetailActivity throws ClassCastException, so no toast or finish
    // happens.
    with(presenter.view as EllaVioDetailActivity) {
      showToastIfNotEmpty(this@with, message)
      finish()
      // onComplete runs after finish() has been requested.
      onComplete?.invoke()
    }
  }
}
