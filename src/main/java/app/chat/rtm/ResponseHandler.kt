/*
 * Consumes an API response and branches on isOk. With no success handler set, it enters the room
 * unless the activity is destroyed. One specific error code shows a toast and navigates to login.
 * Otherwise, it either throws ApiException or calls the error handler. onFinally runs on every
 * path except the throw.
 */
package app.chat.rtm

import android.app.Activity
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.manager.RoomManager
import io.reactivex.functions.Consumer

// The success and error handlers passed in are not kept; the null handlers below are used instead.
class ResponseHandler<T>(
  onSuccess: ((T) -> Unit)?,
  private val onFinally: (() -> Unit)?,
  onError: ((String, String) -> Unit)?,
  private val activity: Activity,
  private val roomManager: RoomManager) : Consumer<Any> {

  private val onErrorCallback: ((String, String) -> Unit)? = null
  private val onSuccessCallback: ((T) -> Unit)? = null

  override fun accept(t: Any) {
    // An unchecked cast: a value that is not a Response throws ClassCastException here.
    val response = t as Response<T>
    if (response.isOk) {
      val onSuccess = onSuccessCallback
      if (onSuccess == null) {
        val data: T = response.data ?: Any::class.java.newInstance() as T
        // The cast requires the activity passed in to be an AbsCompatActivity.
        if (!(activity as AbsCompatActivity).isDestroyed) {
          roomManager.enterRoomAfterDismiss()
        }
        onFinally?.invoke()
      } else {
        onSuccess.invoke(response.data as T)
        onFinally?.invoke()
      }
    } else {
      // This code is handled before the error handler is consulted: onFinally runs, errorMsg is
      // toasted, and the app routes to /router/login.
      if (response.errorCode == "10050001") {
        onFinally?.invoke()
        EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
        CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login",
                "path", "/router/login")
        return
      }
      val onError = onErrorCallback
      if (onError == null) {
        // The exception propagates to the Rx chain, so onFinally is not invoked on this path.
        throw ApiException(response.errorMsg)
      } else {
        onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
        onFinally?.invoke()
      }
    }
  }
}
