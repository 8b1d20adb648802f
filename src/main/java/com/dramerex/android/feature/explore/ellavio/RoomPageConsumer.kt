/*
 * Handles a paged Response of room items. On success, it passes the page items, the end flag and
 * data.tc to the view's finishRefreshOrLoadMore. It then advances the presenter's pageIndex, so
 * requests must proceed one page at a time. Error responses are handled the same way as for a
 * single room: a login redirect, onError, or an ApiException.
 */
package com.dramerex.android.feature.explore.ellavio

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomPage
import io.reactivex.functions.Consumer

class RoomPageConsumer<T>(
  l: ((Any?) -> Unit)? = null,
  val onComplete: (() -> Unit)? = null,
  p: ((String, String) -> Unit)? = null,
  private val presenter: EllaVioDetailPresenter
) :
  Consumer<Any> {
  private val onError: ((String, String) -> Unit)? = null
  private val onSuccess: ((Any?) -> Unit)? = null

  override fun accept(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    val re = t as Response<RoomPage<*>>
    if (re.isOk) {
      if (onSuccess == null) {
        // A null payload becomes an empty RoomPage.
        val data = re.data ?: RoomPage(emptyList<Any>(), 0, 0, 0)
        with(presenter) {
          // The first flag is false only when pageIndex is 1, which marks a refresh. For example,
          // page 1 passes false and pageIndex becomes 2, so the next page passes true.
          view.finishRefreshOrLoadMore(
            pageIndex != 1,
            data.isEnd(),
            data.datas,
            data.tc
          )
          // pageIndex is incremented only after a successful page, so error responses leave it
          // unchanged.
          pageIndex++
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
      throw ApiException(re.errorMsg)
    } else {
      onError(re.errorCode ?: "", re.errorMsg ?: "")
      onComplete?.invoke()
    }
  }
}
