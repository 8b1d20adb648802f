/*
 * Runs the main screen's startup requests and routes their results to callback objects. Each
 * request method starts an RxJava call on the io scheduler, delivers the result on the Android
 * main thread, and hands the subscription to addDisposable. The nested consumers unwrap a Response
 * in the same way. On success they pass the data to an optional next callback or take a default
 * action. On the error code "10050001" they show the message and open the login route. Any other
 * error goes to errorCodeInvoke, or becomes an ApiException when that callback is absent. The
 * lateinit services and view must be assigned before any request method runs.
 */
package com.dramerex.android.feature.main

import app.account.AppApi
import app.account.CatApi
import app.account.ContentCheckApi
import app.account.ImOrderApi
import app.account.MerchantApi
import app.account.WalletApi
import app.browser.cat.action.LevelUpDialogManager
import app.main.callback.AppUpdateConsumer
import app.main.callback.AppUpdateErrorConsumer
import app.main.callback.CatSkinCallback
import app.main.callback.CatSkinErrorCallback
import app.main.callback.CatStatusCallback
import app.main.callback.CatStatusErrorCallback
import app.main.callback.IMMessageObserver
import app.main.callback.LogErrorHandler
import app.main.callback.MainResponseHandler
import app.main.callback.MainView
import app.main.callback.MsgKeywordConsumer
import app.main.callback.MsgKeywordErrorConsumer
import app.main.callback.NewUserLikeAnalyticsErrorHandler
import app.main.callback.NimLoginResponseHandler
import app.main.callback.OssAddressConsumer
import app.main.callback.OssAddressErrorHandler
import app.main.callback.ServerUpdateResponseHandler
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.LocationDTO
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.CatStatus
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.response.Location
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserLevelUp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import kotlinx.coroutines.Job
import app.ext.errorMessageOf
import timber.log.Timber

class MainPresenter : AbsUserPresenter() {
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set them before the first request.
     */
    lateinit var sessionService: MerchantApi
    lateinit var view: MainView
    lateinit var deviceService: CatApi
    lateinit var dialogService: WalletApi
    lateinit var activityService: AppApi
    lateinit var userService2: ContentCheckApi
    lateinit var locationService: ImOrderApi


    lateinit var connectTimerJob: Job
    var retryCount = 0
    var isLoading = false
    /**
     * The isInitialized check makes this a no-op when no timer job has been assigned yet, instead
     * of throwing.
     */
    fun cancelConnectTimer() {
        if (::connectTimerJob.isInitialized) {
            connectTimerJob.cancel()
        }
    }


    /**
     * The consumer is built without a next callback, so on success its default branch runs and may
     * show the level-up dialog.
     */
    fun checkUserLevelUp() {
        addDisposable(userService
            .changeUserLevel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserLevelUpConsumer<Any>(null, null, null, this), UserLevelUpErrorConsumer<Any>()))
    }

    /**
     * Asks the server whether a newer app version exists; AppUpdateConsumer shows the dialog.
     */
    fun checkAppVersion() {
        addDisposable(activityService
            .checkAppVersion(AppUpdateDTO())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppUpdateConsumer<AppUpdateDTO>(presenter = this), AppUpdateErrorConsumer<Any>()))
    }

    /**
     * Asks for the server's maintenance window; ServerUpdateResponseHandler counts down to it or
     * shows the notice while it lasts.
     */
    fun checkServerUpdate() {
        addDisposable(activityService
            .getServerUpdateInfo("https://play.service.example/web/server_update/info")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServerUpdateResponseHandler<Any>(presenter = this), LogErrorHandler<Throwable>()))
    }

    /**
     * Neither consumer here receives the presenter, so these results are handled without reaching
     * the view through this class.
     */
    fun loadMsgKeywords() {
        addDisposable(activityService
            .getMsgKeywords()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MsgKeywordConsumer<Any>(), MsgKeywordErrorConsumer<Any>()))
    }

    fun loadOssAddress() {
        addDisposable(userService2
            .getOssAddress("https://oss.service.example/oss/address")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OssAddressConsumer<Any>(), OssAddressErrorHandler<Any>(null)))
    }

    /**
     * Fetches the user's own IM account; NimLoginResponseHandler logs in to IM with it.
     */
    fun loginIm() {
        addDisposable(userService
            .getOwnImAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NimLoginResponseHandler(presenter = this), LogErrorHandler()))
    }

    /**
     * Registers (or, with false, removes) the observer of incoming IM messages: calls and order
     * reminders.
     */
    fun observeImMessages(observer: IMMessageObserver<Any>, register: Boolean) {
        // Unregistering with false only works when the same observer instance that was registered
        // with true is passed.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, register)
    }

    /**
     * The result goes to MainResponseHandler with this presenter, so the handler can reach the
     * view; failures go to NewUserLikeAnalyticsErrorHandler.
     */
    fun checkShopEvaluation() {
        addDisposable(userService
            .queryShopEvaluationRecord()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainResponseHandler(presenter = this), NewUserLikeAnalyticsErrorHandler()))
    }

    /**
     * The typed callbacks below are cast to Consumer<Any>, and these casts are unchecked. If the
     * element type does not match, a ClassCastException is raised inside the callback rather than
     * at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadCatInfo() {
        // The status and info requests are independent subscriptions, so their callbacks may run
        // in either order.
        addDisposable(deviceService
            .getCatStatus("https://cat.service.example/cat/status")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CatStatusCallback<CatStatus>(null, null, null, this) as Consumer<Any>, CatStatusErrorCallback<Any>(null)))
        addDisposable(deviceService
            .getUserInfo("https://cat.service.example/cat/info")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CatSkinCallback<User>(null, null, null, this) as Consumer<Any>, CatSkinErrorCallback<Any>(null)))
    }

    /**
     * LocationDTO takes longitude before latitude, matching this method's parameter order. No next
     * callback is given, so a successful reply only triggers complete.
     */
    fun uploadLocation(lng: Double, lat: Double) {
        addDisposable(userService
            .getPlaceByLatLon(LocationDTO(lng, lat))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationConsumer<Any>(), LocationErrorConsumer<Any>()))
    }


    /**
     * Receives the throwable from the location request, including an ApiException thrown by
     * LocationConsumer. It logs the error and then calls complete.
     */
    class LocationErrorConsumer<T>(val complete: (() -> Unit)? = null) : Consumer<Any> {
        override fun accept(p0: Any) {
            val it = p0 as Throwable
            Timber.e("responseAsync error -> ${it.localizedMessage.toString()}")
            errorMessageOf(it)
            Timber.d("获取用户位置信息error ${it.localizedMessage}}")
            complete?.invoke()
        }

    }


    class LocationConsumer<T>(
        val next: ((Location?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null
    ) : Consumer<Any> {
        /**
         * The unchecked cast assumes the stream emits Response objects; any other value throws
         * ClassCastException here.
         */
        override fun accept(p0: Any) {
            val r = p0 as Response<Location>
            if (r.isOk) {
                if (null == next) {
                    r.data ?: Location::class.java.newInstance()
                    complete?.invoke()
                } else {
                    next?.invoke(r.data)
                    complete?.invoke()
                }
            } else {
                // token expired: show the message and go to the login page
                if (r.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.Companion.instance?.showToastIfNotEmpty(r.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.Companion.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    // Under subscribe(onNext, onError), an exception thrown from this onNext
                    // consumer is routed to the paired error consumer and the subscription is
                    // disposed, so an ApiException here ends up in LocationErrorConsumer.
                    if (errorCodeInvoke == null) {
                        throw ApiException(r.errorMsg)
                    }
                    // Null codes and messages become empty strings, so the callback always
                    // receives non-null values.
                    errorCodeInvoke.invoke(r.errorCode ?: "", r.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * Follows the same success and error branching as LocationConsumer, but its default success
     * action can show the level-up dialog, which needs the presenter's view.
     */
    class UserLevelUpConsumer<T>(
        val next: ((UserLevelUp?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        val presenter: MainPresenter
    ): Consumer<Any>  {
        override fun accept(p0: Any) {
            val r = p0 as Response<UserLevelUp>
            if (r.isOk) {
                if (null == next) {
                    // When data is null, a new UserLevelUp is created by reflection, which needs
                    // an accessible no-argument constructor.
                    val u = r.data ?: UserLevelUp::class.java.newInstance()
                    // Comparing with == true treats a null toast the same as false, so no dialog
                    // is shown.
                    if (u.toast == true ) {
                        // This cast assumes the view is a MainActivity. Any other MainView throws
                        // ClassCastException, which is routed to UserLevelUpErrorConsumer.
                        val act = presenter.view as MainActivity
                        LevelUpDialogManager.showLevelUpDialog(act,u)
                    }
                    complete?.invoke()
                } else {
                    next?.invoke(r.data)
                    complete?.invoke()
                }
            } else {
                // token expired: show the message and go to the login page
                if (r.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(r.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.Companion.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    // With no errorCodeInvoke, the ApiException is routed to
                    // UserLevelUpErrorConsumer, which only logs it.
                    if (errorCodeInvoke == null) {
                        throw ApiException(r.errorMsg)
                    }
                    errorCodeInvoke.invoke(r.errorCode ?: "", r.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    /**
     * Failures of the level-up check are only logged, so the user sees nothing; complete still
     * runs afterwards.
     */
    class UserLevelUpErrorConsumer<T>(val complete: (() -> Unit)? = null) : Consumer<Any> {
        override fun accept(p0: Any) {

            val it = p0 as Throwable

            // The string built by logErrorWithMessage is written at debug level.
            Timber.d(
                CommonUtils.logErrorWithMessage(
                    "responseAsync error -> ${it.localizedMessage.toString()}",
                    arrayOf(),
                    it,
                    "it",
                    it,
                    "检查用户等级弹窗接口失败："
                )
            )
            complete?.invoke()
        }
    }

}
