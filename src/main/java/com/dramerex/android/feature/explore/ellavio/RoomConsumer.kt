/*
 * Handles a Response carrying a Room. Without an onSuccess callback, it stores the room on the
 * presenter and copies the room's userId into the activity's message adapter spanCount. It then
 * binds the room to the activity. The special error code toasts the message and navigates to the
 * login route. Other errors go to onError, or are thrown as ApiException when onError is null.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import io.reactivex.functions.Consumer

class RoomConsumer<T>(
  l: ((Any?) -> Unit)? = null,
  private val onComplete: (() -> Unit)? = null,
  p: ((String, String) -> Unit)? = null,
  private val presenter: EllaVioDetailPresenter
) :
  Consumer<Any> {
  private val onError: ((String, String) -> Unit)? = null
  private val onSuccess: ((Any?) -> Unit)? = null

  override fun accept(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    val re = t as Response<Room>
    if (re.isOk) {
      if (onSuccess == null) {
        // A null payload falls back to a Room built by reflection, which requires Room to have an
        // accessible no-argument constructor.
        val data = re.data ?: Room::class.java.newInstance()
        // The room is stored first, so the lines below read it back from presenter.room.
        presenter.room = data

        // Any view other than EllaVioDetailActivity throws ClassCastException here.
        with(presenter.view as EllaVioDetailActivity) {
          messageAdapter.spanCount = presenter.room.userId
          bindRoom(presenter.room)
          onComplete?.invoke()
        }
      } else {
        onSuccess(re.data)
        onComplete?.invoke()
      }

    } else if ("10050001" == re.errorCode) {
      // this error code sends the user to the login screen
      onComplete?.invoke()
      val instance = EpalApplication.instance
      instance?.let {
        showToastIfNotEmpty(it, re.errorMsg)
      }
      CommonUtils.navigateAfterInit(
        EpalApplication.instance,
        "/router/login",
        "path",
        "/router/login")
    } else if (onError == null) {
      // Throwing inside accept routes the exception to RxJava's error handling. In that case
      // onComplete is not run.
      throw ApiException(re.errorMsg)
    } else {
      onError(re.errorCode ?: "", re.errorMsg ?: "")
      onComplete?.invoke()
    }
  }
}
