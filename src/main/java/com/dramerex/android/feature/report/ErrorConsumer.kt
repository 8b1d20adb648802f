/*
 * Handles a failed report request by logging the error, showing its message through the
 * presenter's view, and then running the optional completion callback.
 */
package com.dramerex.android.feature.report

import app.util.CommonUtils
import io.reactivex.functions.Consumer

/**
 * 订阅出错时的处理
 * @param onComplete 处理完成后调用的函数
 */
class ErrorConsumer(
  private val onComplete: (() -> Unit)? = null,
  private val presenter: ReportPresenter
) : Consumer<Any> {
  override fun accept(it: Any) {
    val e = it as Throwable
    val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${e.localizedMessage}", e)
    presenter.view.showMessage(message)
    onComplete?.invoke()
  }
}
