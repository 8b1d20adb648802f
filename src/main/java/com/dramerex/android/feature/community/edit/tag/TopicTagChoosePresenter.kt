/*
 * Loads one page of followers filtered by a search keyword and hands the result to a
 * FollowerListView. searchFollowers builds the query and runs the request on the io scheduler. The
 * response is delivered on the main thread to SuccessConsumer, and stream errors go to
 * FailureConsumer. Both consumers reach the view through the presenter, so view and userService
 * must be assigned before the first search; otherwise the lateinit read throws.
 */
package com.dramerex.android.feature.community.edit.tag

import app.account.UserApi
import app.community.topic.tag.FollowerListView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryFollowerImDTO
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicTagChoosePresenter : AbsPresenter() {
    lateinit var view: FollowerListView

    lateinit var userService: UserApi

    fun searchFollowers(
        page: Int,
        keyword: String
    ) {
        val dto = QueryFollowerImDTO(page)
        dto.fType = "L_K_M"
        dto.searchName = keyword

        val observable = userService.listCmFollowers(dto)
        val disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SuccessConsumer(null, {}, null, this),
                FailureConsumer({}, this)
            )
        // The subscription is handed to addDisposable from AbsPresenter, so it is tracked with the
        // presenter's other subscriptions.
        addDisposable(disposable)
    }

    /**
     * Routes an ok response either to callback or, when there is none, to the view. complete runs
     * after either path.
     */
    private class SuccessConsumer(
        private val callback: ((follower: Pageable<Follower>?) -> Unit)?,
        private val complete: (() -> Unit)?,
        private val errorCodeInvoke: ((code: String, message: String) -> Unit)?,
        private val presenter: TopicTagChoosePresenter
    ) : Consumer<Response<Pageable<Follower>>> {

        override fun accept(response: Response<Pageable<Follower>>) {
            if (response.isOk) {
                val cb = callback
                if (cb == null) {
                    presenter.view.showFollowers(
                        response.data ?: Pageable<Follower>()
                    )
                    if (complete != null) {
                        complete()
                    }
                } else {
                    cb(response.data)
                    if (complete != null) {
                        complete()
                    }
                }
            } else {
                // token expired: notify, then go to login
                if (response.errorCode == "10050001") {
                    // complete runs first, then the message is toasted and navigation to the login
                    // route starts. The view gets nothing in this case.
                    if (complete != null) {
                        complete()
                    }
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    val invoke = errorCodeInvoke
                    // Without errorCodeInvoke the error becomes an exception, and complete is not
                    // reached in this branch.
                    if (invoke == null) throw ApiException(response.errorMsg)
                    invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    if (complete != null) complete()
                }
            }
        }
    }

    private class FailureConsumer(
        private val complete: (() -> Unit)?,
        private val presenter: TopicTagChoosePresenter
    ) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // The throwable is logged, and the returned message is what the view displays.
            val errorMsg =
                CommonUtils.logErrorAndGetMessage(
                    "responseAsync error -> ${e.localizedMessage}",
                    arrayOf<Any>(),
                    e,
                    "it",
                    e
                )
            presenter.view.showError(errorMsg)
            complete?.invoke()
        }
    }


}
