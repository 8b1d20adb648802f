/*
 * Handles product comment responses on the main thread. On success it fills the CommentsActivity
 * adapter and sets the load-more state. An expired-token error shows the message and routes to
 * login. Any other error is passed to errorCodeInvoke, or thrown.
 */
package com.dramerex.android.feature.comments

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class ListLoadConsumer<T>(private val nextWithNullData: ((T?) -> Unit)? = null, private val complete: (() -> Unit)?, private val errorCodeInvoke: ((String, String) -> Unit)? = null, private val presenter: CommentsPresenter) : Consumer<Response<T>> {
    override fun accept(t: Response<T>) {
        if (t.isOk) {
            if (null == nextWithNullData) {
                // Fall back to a new Pageable when the response has no data
                val data = (t.data ?: Pageable::class.java.newInstance()) as Pageable<Comment>
                (presenter.view as CommentsActivity).let {
                    // The first page replaces the list. For example, 12 items against the page
                    // size of 20 ends load-more at once.
                    if (it.pageIndex == 1) {
                        it.commentAdapter.setList(data.datas)
                        if (data.datas.size < 20) {
                            it.commentAdapter.loadMoreModule.loadMoreEnd(false)
                        }
                    } else {
                        // Later pages are appended, and the stream stays open until hasMore()
                        // reports no further data.
                        it.commentAdapter.addData(data.datas)
                        it.commentAdapter.loadMoreModule.loadMoreComplete()
                        if (!data.hasMore()) {
                            it.commentAdapter.loadMoreModule.loadMoreEnd(false)
                        }
                    }
                }
                complete?.invoke()
            } else {
                // With a custom handler, the raw data is passed as it is, and may be null.
                nextWithNullData.invoke(t.data)
                complete?.invoke()
            }
        } else if (t.errorCode.equals("10050001")) {
            // Expired token: show the message and go to the login screen
            complete?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // The presenter passes no errorCodeInvoke, so this throw is the usual path. RxJava
            // routes an exception from the success consumer to the error consumer, which shows the
            // message and runs complete.
            if (null == errorCodeInvoke) {
                throw ApiException(t.errorMsg)
            } else {
                errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

}
