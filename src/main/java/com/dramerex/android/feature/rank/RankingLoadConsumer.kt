/*
 * Handles one ranking response. A failed response sends the user to login, goes to
 * errorCodeInvoke, or throws ApiException. A successful response goes to next, or else its
 * RankingResponse fields go to the presenter's view. complete runs on every path except the throw.
 */
package com.dramerex.android.feature.rank

import app.ext.navigation
import app.util2.toast
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.RankingResponse
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * @param T 实体（泛型）
 * @param next 实体（回调）
 * @param complete 完毕（回调）
 */
class RankingLoadConsumer<T>(
        private val next: ((T?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)?,
        private val presenter: RankingListPresenter) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        val response = o as Response<T>
        val data = next
        if (!response.isOk) {
            // This code is checked before errorCodeInvoke, so that callback never receives it.
            if ("10050001" == response.errorCode) {
                complete?.invoke()
                EpalApplication.instance?.toast(response.errorMsg)
                navigation("/router/login")
            } else if (errorCodeInvoke != null) {
                errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                complete?.invoke()
            } else {
                // RxJava passes this exception to onError, which is RankingErrorConsumer here. The
                // presenter passes null for errorCodeInvoke, so each other failing code reaches
                // this line.
                throw ApiException(response.errorMsg)
            }
        } else {
            if (data != null) {
                data.invoke(response.data)
                complete?.invoke()
            } else {

                // When data is null, newInstance creates an empty RankingResponse, so the view is
                // still called. This needs a public no-arg constructor.
                var rankingResponse: RankingResponse
                ((response.data ?: RankingResponse::class.java.newInstance()) as RankingResponse).let { theResponse ->
                    rankingResponse = theResponse
                }
                presenter.view.onTopUserSuccess(rankingResponse.curUserRank)
                presenter.view.onUserRankListSuccess(rankingResponse.userRankList)
                presenter.view.onSuccessComplete()
                complete?.invoke()
            }
        }
    }
}
