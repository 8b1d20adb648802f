/*
 * Interprets a Response from an RxJava stream. A successful response runs the success callback
 * with its data. The special error code toasts the message and navigates to the login route. Any
 * other error goes to the error callback, or is thrown as ApiException when none is given.
 * onComplete runs after every branch except the throw, and before navigation in the login branch.
 */
package com.dramerex.android.feature.explore.ellavio

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ObjectResponseConsumer<T>(
  l: ((Any?) -> Unit)? = null,
  private val onComplete: (() -> Unit)? = null,
  p: ((String, String) -> Unit)? = null
) :
  Consumer<Any> {
  private val onError: ((String, String) -> Unit)? = p
  private val onSuccess: ((Any?) -> Unit)? = l

  override fun accept(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    val re = t as Response<Any>

    if (re.isOk) {
      if (onSuccess == null) {
        val data = re.data ?: Any::class.java.newInstance()
        onComplete?.invoke()
      } else {
        onSuccess.invoke(re.data)
        onComplete?.invoke()
      }

    } else if ("10050001" == re.errorCode) {
      // this error code sends the user to the login screen
      onComplete?.invoke()
      val instance = EpalApplication.instance
      instance?.let {
        showToastIfNotEmpty(it, re.errorMsg)
      }
      // Navigation is attempted even when no application instance exists. In that case only the
      // toast is skipped.
      CommonUtils.navigateAfterInit(
        EpalApplication.instance,
        "/router/login",
        "path",
        "/router/login")
    } else if (onError == null) {
      // Throwing inside accept hands the ApiException to RxJava's error path for this
      // subscription.
      throw ApiException(re.errorMsg)
    } else {
      // A null code or message becomes an empty string, so the callback always receives non-null
      // Strings.
      onError.invoke(re.errorCode ?: "", re.errorMsg ?: "")
      onComplete?.invoke()
    }
  }
}
