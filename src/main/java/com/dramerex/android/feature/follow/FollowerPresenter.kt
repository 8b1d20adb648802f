/*
 * Loads the paged follow lists and changes follow state for the follow screens. Each request goes
 * through the UserApi on the io scheduler, and the result is handled on the main thread. The view
 * and service fields must be set before any method runs. The list methods pass fixed handler pairs
 * built around this presenter. followOrCancel and removeFollower show loading on the view and give
 * private Consumer pairs a dismiss lambda that closes it. A follow success is posted on EventBus
 * as OnFollowEvent, and a follow failure reloads the first page of the FollowFragment.
 */
package com.dramerex.android.feature.follow

import app.account.UserApi
import app.follow.callback.ErrorDetailConsumer
import app.follow.callback.ErrorLogConsumer
import app.follow.callback.ErrorLogHandler
import app.follow.callback.ErrorTraceConsumer
import app.follow.callback.ErrorTraceHandler
import app.follow.callback.PageDataResponseHandler
import app.follow.callback.PageDataResultHandler
import app.follow.callback.PageListResponseHandler
import app.follow.callback.PageListResultHandler
import app.follow.callback.PageResponseHandler
import app.follow.callback.RefreshAction
import app.follow.callback.RefreshTask
import app.follow.callback.ReloadAction
import app.follow.callback.ReloadTask
import app.follow.callback.RetryAction
import app.follow.callback.FollowRequestCallback
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryFollowerDTO
import com.dramerex.android.entity.dto.QueryFollowerImDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class FollowerPresenter : AbsPresenter() {

    /**
     * The caller must set this before any method runs, or reading it throws; FollowErrorHandler
     * also needs it to be a FollowFragment.
     */
    lateinit var view: FollowRequestCallback
    /**
     * Every request here goes through this API, so it must be assigned before the first call.
     */
    lateinit var service: UserApi

    /** The current user's followings, for the IM follow screen (type 1). */
    fun reload(page: Int) {
        // The success handler and the error handler each get their own RefreshAction around this
        // presenter, and the disposable is handed to addDisposable.
        addDisposable(service.listImFollowers(QueryFollowerImDTO(page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageResponseHandler<Any>(null, RefreshAction(this), null, this), ErrorLogConsumer<Any>(RefreshAction(this), this)))
    }

    /** The current user's followers, for the IM follow screen (type 2). */
    fun loadFollowersInfo(page: Int) {
        addDisposable(service.listCmFollowers(QueryFollowerImDTO(page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageDataResponseHandler<Any>(null, RefreshTask(this), null, this), ErrorLogHandler<Any>(RefreshTask(this), this)))
    }

    /** The users that userId follows (type 1): the rows whose follower is userId. */
    fun loadFollowersInfo(userId: Long, page: Int) {
        val dto = QueryFollowerDTO(page).apply { query.followerId = userId }
        addDisposable(service.listFollowers(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageDataResultHandler<Any>(null, ReloadAction(this), null, this), ErrorDetailConsumer<Any>(ReloadAction(this), this)))
    }

    /** The followers of userId (type 2): the rows whose followed user is userId. */
    fun loadFollowedInfo(userId: Long, page: Int) {
        // Uses the same endpoint and DTO as loadFollowersInfo(userId, page); only the query field
        // differs, userId here instead of followerId.
        val dto = QueryFollowerDTO(page).apply { query.userId = userId }
        addDisposable(service.listFollowers(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageListResponseHandler<Any>(null, ReloadTask(this), null, this), ErrorTraceConsumer<Any>(ReloadTask(this), this)))
    }

    /** The visitors of userId's profile (type 3). */
    fun loadVisitorInfo(userId: Long, page: Int) {
        // Uses the same userId filter as loadFollowedInfo but calls listVisitedUsers instead of
        // listFollowers.
        val dto = QueryFollowerDTO(page).apply { query.userId = userId }
        addDisposable(service.listVisitedUsers(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageListResultHandler<Any>(null, RetryAction(this), null, this), ErrorTraceHandler<Any>(RetryAction(this), this)))
    }

    fun followOrCancel(userId: Int, isFollow: Boolean) {
        // The status string is the only difference between follow and unfollow: true sends
        // FOLLOWED and false sends CANCELED, with the current user from AppUtils as the acting
        // side.
        val dto = UserFollowedDTO(AppUtils.getUserId(), userId, if (isFollow) "FOLLOWED" else "CANCELED")
        // Loading is shown before subscribing, and each handler path invokes dismiss, either
        // directly or after a thrown ApiException reaches FollowErrorHandler.
        view.showLoading()

        val dismiss = {
            view.dismiss2()
        }

        // nextWithNullData and errorCodeInvoke are passed as null, so an OK response takes the
        // event-posting branch. A non-OK response other than the special code throws ApiException
        // inside onNext, and RxJava routes that to FollowErrorHandler.
        val subscription = service.followOrCancel(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        FollowResponseHandler(
                                null,
                                dismiss,
                                null,
                                isFollow,
                                userId),
                        FollowErrorHandler(
                                dismiss,
                                this)
                )

        addDisposable(subscription)
    }

    fun removeFollower(userId: Int) {
        view.showLoading()

        val dismiss = {
            view.dismiss2()
        }

        // Sends a SimpleUserDTO for userId to sendGuardianKnightMessage; on an OK response,
        // UserResponseHandler opens MessageDetailActivity for the same userId.
        val subscription = service.sendGuardianKnightMessage(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        UserResponseHandler( null,
                                dismiss,
                                null,
                                this,
                                userId),
                        UserErrorHandler(dismiss,this)
                )

        addDisposable(subscription)
    }

    /**
     * Turns a Response into UI effects in three branches. An OK response opens the message detail,
     * and the special error code shows a toast and routes to /router/login. Any other error goes
     * to errorCodeInvoke or, when that is null as here, is thrown as ApiException.
     */
    private class UserResponseHandler(
            private val nextWithNullData: ((Any) -> Unit)?,
            private val complete: (() -> Unit)?,
            private val errorCodeInvoke: ((errCode: String, errMsg: String) -> Unit)?,
            private val presenter: FollowerPresenter,
            private val userId: Int
    ) : Consumer<Any> {

        override fun accept(o: Any) {
            val response = o as Response<*>
            if (response.isOk) {
                if (nextWithNullData == null) {
                    @Suppress("NAME_SHADOWING")
                    var data = response.data
                    if (data == null) {
                        data = Any::class.java.newInstance()
                    }
                    presenter.view.apply {
                        MessageDetailActivity.start(userId)
                    }

                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // token expired: show the message and send the user to login
                complete?.invoke()
                // The toast is skipped when the application instance is null, but the login
                // navigation below still runs.
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeInvoke == null)
                    throw ApiException(response.errorMsg)
                errorCodeInvoke.invoke(response.errorCode
                        ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    /**
     * Logs the throwable through CommonUtils, shows the returned message on the view, then
     * dismisses loading.
     */
    private class UserErrorHandler(
            private val complete: (() -> Unit)?,
            private val presenter: FollowerPresenter
    ) : Consumer<Any> {

        override fun accept(o: Any) {
            val throwable = o as Throwable

            val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", emptyArray<Any>(), throwable, "it", throwable)
            presenter.view.showMessage(message)
            complete?.invoke()
        }
    }

    /**
     * Branches the same way as UserResponseHandler, except that an OK response posts OnFollowEvent
     * carrying isFollow and the target userId, which IMFollowActivity uses to adjust the following
     * count.
     */
    private class FollowResponseHandler(
            private val nextWithNullData: ((Any) -> Unit)?,
            private val complete: (() -> Unit)?,
            private val errorCodeInvoke: ((errCode: String, errMsg: String) -> Unit)?,
            private val isFollow: Boolean,
            private val userId: Int
    ) : Consumer<Any> {

        override fun accept(o: Any) {
            val response = o as Response<*>
            if (response.isOk) {
                if (nextWithNullData == null) {
                    @Suppress("NAME_SHADOWING")
                    var data = response.data
                    if (data == null)
                        data = Any::class.java.newInstance()
                    Timber.d("followOrCancel onNex: %s", isFollow)
                    // userId is copied onto the event before posting, so the event carries the
                    // target user and not only the direction.
                    OnFollowEvent(isFollow).apply {
                        this.userId = this@FollowResponseHandler.userId
                        EventBus.getDefault().post(this)
                    }
                    complete?.invoke()
                } else {
                    nextWithNullData.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // token expired: show the message and send the user to login
                complete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCodeInvoke == null)
                    throw ApiException(response.errorMsg)
                errorCodeInvoke.invoke(response.errorCode
                        ?: "", response.errorMsg ?: "")
                complete?.invoke()
            }
        }
    }

    private class FollowErrorHandler(
            private val complete: (() -> Unit)?,
            private val presenter: FollowerPresenter
    ) : Consumer<Any> {

        override fun accept(o: Any) {
            val throwable = o as Throwable

            val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", emptyArray<Any>(), throwable, "it", throwable)
            Timber.e("followOrCancel onError: %s", throwable.localizedMessage)
            // Nothing changed, so no OnFollowEvent is posted; the list is loaded again instead, as
            // the tapped row was flipped before the request.
            (presenter.view as FollowFragment).apply {
                // Resetting page to 1 before loadFollowers rebuilds the list from the start; for
                // example, after scrolling to page 3 the reload fetches page 1 again.
                page = 1
                loadFollowers()
            }
            presenter.view.showMessage(message)
            complete?.invoke()
        }
    }
}
