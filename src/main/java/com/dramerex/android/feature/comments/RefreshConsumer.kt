/*
 * Handles user comment responses on the main thread. On success it advances the presenter's page,
 * titles the screen with the total count, and replaces or extends the adapter list. An
 * expired-token error shows the message and routes to login. Any other error goes to
 * errorCodeInvoke, or is thrown so that RefreshErrorConsumer reports it.
 */
package com.dramerex.android.feature.comments

import app.ext.showTitleWithBack
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

class RefreshConsumer<T>(private val nextWithNullData: ((T?) -> Unit)? = null, private val complete: (() -> Unit)?, private val errorCodeInvoke: ((String, String) -> Unit)? = null, private val presenter: CommentsPresenter, private val refresh: Boolean) : Consumer<Response<T>> {
    override fun accept(t: Response<T>) {
        if (t.isOk) {
            if (null == nextWithNullData) {
                // Fall back to a new Pageable when the response has no data
                val data = (t.data ?: Pageable::class.java.newInstance()) as Pageable<Comment>
                // The page advances before the view is updated, so the next loadUserComments call
                // requests the following page. For example, after page 1 succeeds, page becomes 2.
                presenter.page++
                (presenter.view as CommentsActivity).apply {
                    val newData = data.datas
                    // Whether this is the last page is decided from the response's own ps value,
                    // not from the 20 the presenter sent.
                    val isEnd = data.isEnd(data.ps)
                    val total = data.tc
                    // The title uses the total count tc, not the number of items loaded so far.
                    showTitleWithBack(this, "${formatCount(total)} ${getString(R.string.user_rating)}", false)
                    commentAdapter.apply {
                        // A refresh replaces the list, while a load-more appends to it.
                        if (refresh) {
                            setList(newData)
                        } else {
                            addData(newData)
                        }
                        // loadMoreComplete() runs for every page. loadMoreEnd() follows only when isEnd.
                        loadMoreModule.loadMoreComplete()
                        if (isEnd) {
                            loadMoreModule.loadMoreEnd()
                        }
                    }
                }
                complete?.invoke()
            } else {
                nextWithNullData.invoke(t.data)
                complete?.invoke()
            }
        } else if (t.errorCode.equals("10050001")) {
            // Expired token: show the message and go to the login screen
            complete?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (null == errorCodeInvoke) {
                // No errorCodeInvoke is supplied by the presenter, so the error is thrown and page
                // is left unchanged.
                throw ApiException(t.errorMsg)
            } else {
                errorCodeInvoke.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

}
