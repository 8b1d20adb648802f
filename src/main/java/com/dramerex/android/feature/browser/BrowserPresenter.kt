/*
 * Runs the browser screen's network calls with RxJava: each request subscribes on the io
 * scheduler, delivers on the Android main thread and is registered through addDisposable. The
 * lateinit collaborators, view included, must be assigned before any method runs. Live detail,
 * wallet and level-up results go to consumer classes that receive this presenter. The follow or
 * cancel result is handled by the two nested classes, which post an OnFollowEvent on EventBus on
 * success or show an error message through view.
 */
package com.dramerex.android.feature.browser

import app.account.CatApi
import app.account.OrderApi
import app.account.UserApi
import app.account.WalletApi
import app.browser.presenter.LiveDetailHideLoadingAction
import app.browser.presenter.BrowserErrorHandler
import app.browser.presenter.BrowserLevelUpConsumer
import app.browser.presenter.BrowserLiveUserConsumer
import app.browser.presenter.BrowserHideLoadingAction
import app.browser.presenter.BrowserView
import app.browser.presenter.BrowserWalletConsumer
import app.browser.presenter.BrowserWalletErrorHandler
import app.browser.presenter.LevelUpErrorConsumer
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.LiveDetailDTO
import com.dramerex.android.entity.dto.UserFollowedDTO
import com.dramerex.android.entity.response.Live
import com.dramerex.android.entity.response.LiveUser
import com.dramerex.android.entity.response.UserLevelUp
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnFollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class BrowserPresenter : AbsPresenter() {

    /**
     * Read by followOrTip and, through the presenter reference, by FollowErrorHandler, so it must
     * be set before either runs.
     */
    lateinit var view: BrowserView
    lateinit var userService: UserApi
    lateinit var repository: CatApi
    lateinit var cache: OrderApi
    lateinit var navigator: WalletApi

    /** Loads the live's host, which sets the follow or play button. */
    fun getLiveData(live: Live) {
        // The same done action goes to both the success and the error consumer.
        val done = LiveDetailHideLoadingAction(this)
        addDisposable(userService.getLiveDetail(LiveDetailDTO(userId = live.userId, productTypeId = live.productTypeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BrowserLiveUserConsumer<Response<LiveUser>>(null, done, null, this), BrowserErrorHandler<Throwable>(done, this)))
    }

    /** Loads the wallet, then opens the tip dialog for the live of userId. */
    fun followOrTip(userId: Int) {
        // Loading is shown before the request is made, and done is handed to both consumers that
        // follow.
        view.showLoading()
        val done = BrowserHideLoadingAction(this)
        // The wallet call takes no arguments; userId is passed only to the success consumer.
        addDisposable(navigator.getWallet()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BrowserWalletConsumer<Response<Wallet>>(null, done, null, this, userId), BrowserWalletErrorHandler<Throwable>(done, this)))
    }

    /** Asks whether the user's level went up, which shows the level-up dialog. */
    fun refreshUserInfo() {
        // The error consumer gets null rather than this presenter, so it holds no reference back
        // to the view.
        addDisposable(userService.changeUserLevel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BrowserLevelUpConsumer<Response<UserLevelUp>>(null, null, null, this), LevelUpErrorConsumer<Throwable>(null)))
    }

    /**
     * Sends a follow or cancel request from the current user to userId. For example,
     * followOrCancel(42, false) builds a request with target 42 and status "CANCELED".
     */
    fun followOrCancel(userId: Int, isFollow: Boolean) {
        val request = UserFollowedDTO(
            AppUtils.getUserId(),
            userId,
            if (isFollow) "FOLLOWED" else "CANCELED"
        )

        // Both handlers get null callbacks. Success therefore takes the EventBus branch, and any
        // error code other than the token one throws from inside accept.
        val disposable = userService.followOrCancel(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FollowResponseHandler<Any>(null, null, null, isFollow, userId),
                FollowErrorHandler(null, this)
            )

        addDisposable(disposable)
    }

    /**
     * Unpacks a Response. When ok with no onSuccess, it posts an OnFollowEvent carrying isFollow
     * and userId. When ok with onSuccess, it hands the data to that callback instead. Error codes
     * go either to onErrorCode or to a thrown ApiException.
     */
    class FollowResponseHandler<T>(
        onSuccessArg: ((Any?) -> Unit)?,
        onCompleteArg: (() -> Unit)?,
        onErrorCodeArg: ((String, String) -> Unit)?,
        val isFollow: Boolean,
        val userId: Int
    ) : Consumer<Response<Any>> {
        private val onSuccess = onSuccessArg
        private val onComplete = onCompleteArg
        private val onErrorCode = onErrorCodeArg

        override fun accept(response: Response<Any>) {
            if (response.isOk) {
                if (onSuccess == null) {
                    // Missing data falls back to a fresh instance of the entity class
                    val data = response.data ?: Any::class.java.newInstance()
                    val event = OnFollowEvent(isFollow)
                    event.userId = userId
                    // Because of observeOn, the event is posted from the main thread.
                    EventBus.getDefault().post(event)
                    Timber.d("followOrCancel onNex: %s", isFollow)
                    onComplete?.invoke()
                } else {
                    onSuccess.invoke(response.data)
                    onComplete?.invoke()
                }
            } else {
                // A null code becomes an empty string, so it falls through to the else branch.
                val code = response.errorCode ?: ""
                val msg = response.errorMsg ?: ""
                when (code) {
                    // Token expired: show the message and send the user to the login screen
                    "10050001" -> {
                        // Here onComplete runs before the toast and navigation; in the other
                        // branches it runs last.
                        onComplete?.invoke()
                        EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                        CommonUtils.navigateAfterInit(
                            EpalApplication.instance,
                            "/router/login",
                            "path",
                            "/router/login"
                        )
                    }
                    else -> {
                        if (onErrorCode == null) {
                            // When accept throws, RxJava's lambda observer disposes the
                            // subscription and routes the exception to the error consumer. In
                            // followOrCancel that is FollowErrorHandler, which then shows the
                            // message.
                            throw ApiException(response.errorMsg)
                        } else {
                            onErrorCode.invoke(code, msg)
                            onComplete?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the failure through CommonUtils, shows the returned message on the presenter's view,
     * then runs onComplete if one was given.
     */
    class FollowErrorHandler(
        onCompleteArg: (() -> Unit)?,
        private val presenter: BrowserPresenter
    ) : Consumer<Throwable> {
        private val onComplete = onCompleteArg

        override fun accept(throwable: Throwable) {
            val errMsg = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> " + throwable.localizedMessage,
                arrayOf<Any>(),
                throwable,
                "it",
                throwable
            )

            // Needs presenter.view to be initialized.
            presenter.view.showMessage(errMsg)

            Timber.e("followOrCancel onError: %s", throwable.message)
            onComplete?.invoke()
        }
    }

}
