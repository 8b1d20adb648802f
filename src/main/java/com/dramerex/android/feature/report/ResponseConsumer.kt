/*
 * Routes a report response: a success without onNext shows a toast and closes the activity, one
 * error code sends the user to login, and other errors go to onErrorCode or are thrown.
 */
package com.dramerex.android.feature.report

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * response 的处理：
 *  - [onNext]: 不为空时以 response 中的 data（可为 null）调用，为空时提示提交成功并关闭页面
 *  - [onComplete]: 处理完成后调用的函数
 *  - [onErrorCode]: 失败且不是登录失效时的处理逻辑，此时传入的参数是 errorCode 和 errorMsg；为空时抛出 [ApiException]
 */
class ResponseConsumer(
  private val onNext: ((Any?) -> Unit)? = null,
  private val onComplete: (() -> Unit)? = null,
  private val onErrorCode: ((String, String) -> Unit)? = null,
  private val presenter: ReportPresenter
) : Consumer<Any> {
  
  override fun accept(it: Any) {
    val response = it as Response<*>
    if (response.isOk) {
      if (onNext == null) {
        with(presenter.view as ReportActivity) {
          val data = response.data ?: Any()
          showToastIfNotEmpty(this, getString(R.string.submit_success))
          finish()
          onComplete?.invoke()
        }
      } else {
        onNext.invoke(response.data)
        onComplete?.invoke()
      }
    } else if (response.errorCode == "10050001") {
      // user token is invalid
      // logout and go to login screen
      onComplete?.invoke()
      // Shows the server's message and navigates to the login route; onErrorCode is not consulted
      // for this code.
      EpalApplication.instance?.let { application -> showToastIfNotEmpty(application, response.errorMsg) }
      CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login","path", "/router/login")
    } else if (onErrorCode == null) {
      // Thrown from inside accept, so RxJava passes it to the subscription's error consumer, which
      // in ReportPresenter is ErrorConsumer.
      throw ApiException(response.errorMsg)
    } else {
      // A null code or message is passed on as an empty string.
      onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
      onComplete?.invoke()
    }
  }
}
