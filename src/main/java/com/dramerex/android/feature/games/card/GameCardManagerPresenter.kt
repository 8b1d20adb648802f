/*
 * Fetches pages of the user's game cards from the community service on an IO thread and delivers
 * each result on the main thread. ResponseConsumer puts a successful page into the activity's
 * adapter and advances pageNumber. ErrorConsumer logs the failure and shows a message. Both
 * consumers run the same completion callback, which ends the refresh, enables pull-to-refresh and
 * dismisses loading. pageNumber is the only mutable state here: a refresh resets it to 1 and only
 * a successful page increments it, and the presenter expects its view to be
 * GameCardManagerActivity.
 */
package com.dramerex.android.feature.games.card

import app.account.MeetApi
import app.account.TopicApi
import app.ext.transform
import app.gamecard.meet.GameCardView
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserMeetsGameInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class GameCardManagerPresenter @Inject constructor() : AbsPresenter() {
    @Inject
    lateinit var meetService: MeetApi

    @Inject
    lateinit var communityService: TopicApi

    @Inject
    lateinit var view: GameCardView

    /**
     * Page to request next, starting at 1 and reset by a refresh.
     */
    private var pageNumber = 1

    fun loadPage(refresh: Boolean) {
        if (refresh) {
            view.showLoading()
            pageNumber = 1
        }

        // Shared by both consumers, so the refresh indicator and the loading dialog are cleared
        // whichever way the request ends.
        val call: () -> Unit = {
            (view as GameCardManagerActivity).binding.let {
                it.gameCardRefreshLayout.finishRefresh()
                it.gameCardRefreshLayout.isEnabled = true
            }
            view.dismiss2()
        }

        communityService
            .getMeetsGameInfo(
                "https://community.app.example/user/meets/game/info/card/page",
                PageQuery.Page().apply { pn = pageNumber }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResponseConsumer(
                    completeCallback = call,
                    presenter = this,
                    refresh = refresh
                ),
                ErrorConsumer(completeCallback = call, presenter = this)
            )
            .let(::addDisposable)

    }

    /**
     * loadPage passes no nextCallback or errorCodeCallback, so a successful response takes the
     * adapter branch and any other error code falls through to the thrown ApiException.
     */
    private class ResponseConsumer(
        private val nextCallback: ((data: Any?) -> Unit)? = null,
        private val completeCallback: (() -> Unit)? = null,
        private val errorCodeCallback: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        private val presenter: GameCardManagerPresenter,
        private val refresh: Boolean
    ) :
        Consumer<Any> {

        override fun accept(it: Any) {
            it as Response<*>

            if (it.isOk()) {
                if (nextCallback == null) {
                    @Suppress("UNCHECKED_CAST")
                    val pageable = (it.data ?: Pageable::class.java.newInstance()) as Pageable<UserMeetsGameInfo>
                    // When isEnd returns true for 20, the load-more footer switches to its end
                    // state and stops asking for further pages.
                    val isEnd = pageable.isEnd(20)
                    val list = pageable.datas
                    val activity = presenter.view as GameCardManagerActivity
                    val emptyView = activity.emptyView
                    if (emptyView != null) {
                        activity.adapter.setEmptyView(emptyView)
                    }

                    activity.adapter.let { adapter ->
                        if (refresh) {
                            adapter.setList(list)
                        } else {
                            adapter.addData(list)
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                        if (isEnd) {
                            adapter.loadMoreModule.loadMoreEnd()
                        }
                    }

                    // After a refresh loads page 1 this becomes 2, so the next load-more asks for
                    // page 2.
                    presenter.pageNumber++

                    completeCallback?.invoke()
                } else {
                    nextCallback.invoke(it.data)
                    completeCallback?.invoke()
                }
            } else if (it.errorCode == "10050001") {
                // token expired: back to login
                completeCallback?.invoke()

                // The server's message is shown with the application context before the login
                // route opens.
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else if (errorCodeCallback != null) {
                errorCodeCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                completeCallback?.invoke()
            } else {
                // RxJava's subscribe routes an exception thrown here to the error consumer, which
                // then shows the message and runs the completion callback.
                throw ApiException(it.errorMsg)
            }
        }
    }

    private class ErrorConsumer(
        private val completeCallback: (() -> Unit)? = null,
        private val presenter: GameCardManagerPresenter
    ) :
        Consumer<Any> {

        override fun accept(it: Any) {
            it as Throwable
            Timber.e("responseAsync error -> ${it.localizedMessage}")
            // The throwable is turned into user-facing text with transform before it is shown, and
            // completion still runs afterwards so loading never stays on screen.
            presenter.view.showMessage(it.transform())

            completeCallback?.invoke()
        }
    }

}
