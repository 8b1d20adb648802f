/*
 * Routes a background-list response by its outcome. When the response is ok, it goes either to the
 * caller's next callback or, if there is none, is appended as a page to the activity's adapter
 * with the load-more state updated. A failure carrying the expiry code shows a toast and navigates
 * to login. Other failure codes go to errorCodeInvoke, or are thrown as ApiException when that
 * callback is absent. The complete callback runs on every path except the thrown one.
 */
package com.dramerex.android.feature.explore.voice.team.background

import app.util2.showToast
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.RoomBackground
import com.dramerex.android.entity.response.RoomPage
import io.reactivex.functions.Consumer

class BackgroundSuccessConsumer(
    private val next: ((Any?) -> Unit)? = null,
    private val complete: (() -> Unit)? = null,
    private val errorCodeInvoke: ((String, String) -> Unit)? = null,
    private val presenter: RoomBackgroundPresenter
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        val response = t as Response<*>
        if (response.isOk()) {
            // With no next callback, the data must be a RoomPage of RoomBackground and the
            // presenter's view must be a RoomBackgroundActivity, or the casts throw.
            if (next == null) {
                // Null data falls back to an empty RoomPage, so the adapter path still runs.
                val body: RoomPage<RoomBackground> =
                    (response.data ?: RoomPage(emptyList<RoomBackground>(), 0, 0, 0)) as RoomPage<RoomBackground>
                val view = presenter.view as RoomBackgroundActivity
                val isLoadMoreEnd = body.isEnd()
                val append = body.datas
                view.adapter.run {
                    addData(append)
                    loadMoreModule.loadMoreComplete()
                    // loadMoreEnd is called only after loadMoreComplete, and only when the page
                    // reports isEnd.
                    if (isLoadMoreEnd)
                        loadMoreModule.loadMoreEnd()
                }
                complete?.invoke()
            } else {
                next.invoke(response.data)
                complete?.invoke()
            }
        } else {
            // login token expired
            if (response.errorCode == "10050001") {
                complete?.invoke()
                EpalApplication.instance?.run { showToast(response.errorMsg) }
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                if (errorCodeInvoke == null) {
                    // This path skips complete, because the ApiException leaves accept before it.
                    throw ApiException(response.errorMsg)
                }
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }
}
