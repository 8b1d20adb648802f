package com.dramerex.android.feature.main

import app.account.AppApi
import app.account.CatApi
import app.account.ContentCheckApi
import app.account.ImOrderApi
import app.account.MerchantApi
import app.account.WalletApi
import app.browser.cat.action.LevelUpDialogManager
import app.main.callback.MainView
import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.LocationDTO
import com.dramerex.android.entity.response.Location
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserLevelUp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import app.ext.errorMessageOf
import timber.log.Timber

class MainPresenter : AbsUserPresenter() {
    lateinit var sessionService: MerchantApi
    private lateinit var view: MainView
    lateinit var deviceService: CatApi
    lateinit var dialogService: WalletApi
    private lateinit var activityService: AppApi
    lateinit var userService2: ContentCheckApi
    lateinit var locationService: ImOrderApi


    private lateinit var connectTimerJob: Job
    private var retryCount = 0
    private var isLoading = false
    fun cancelConnectTimer() {
        // Without this guard, cancelling before a job was assigned would throw
        // UninitializedPropertyAccessException.
        if (::connectTimerJob.isInitialized) {
            connectTimerJob.cancel()
        }
    }


    fun getActivityService(): AppApi {
        return activityService
    }


    fun checkUserLevelUp() {
        addDisposable(getUserService()
            .userLevelUp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserLevelUpConsumer<Any>(null, null, null, this), UserLevelUpErrorConsumer<Any>()))
    }

    fun uploadLocation(lng: Double, lat: Double) {
        addDisposable(getUserService()
            .uploadUserLocation(LocationDTO(lng, lat))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationConsumer<Any>(), LocationErrorConsumer<Any>()))
    }


    fun getView(): MainView {
        return view
    }


    class LocationErrorConsumer<T>(val complete: (() -> Unit)? = null) : Consumer<Any> {
        override fun accept(p0: Any) {
            // The error consumer is typed Any, but onError only delivers a Throwable, so this cast
            // holds.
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
                    // The completion callback runs before the toast and the jump to the login
                    // route, and is the only callback this branch calls.
                    complete?.invoke()
                    EpalApplication.Companion.instance?.showToastIfNotEmpty(r.errorMsg)
                    CommonUtils.navigateAfterInit(
                        EpalApplication.Companion.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                } else {
                    if (errorCodeInvoke == null) {
                        // With no error callback, this ApiException reaches LocationErrorConsumer
                        // through RxJava's onError path.
                        throw ApiException(r.errorMsg)
                    }
                    // Null code or message is passed as an empty string, so callbacks never
                    // receive null.
                    errorCodeInvoke.invoke(r.errorCode ?: "", r.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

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
                    // A missing payload becomes a blank instance built through its no-arg
                    // constructor, so a null toast flag counts as "no dialog".
                    val u = r.data ?: UserLevelUp::class.java.newInstance()
                    if (u.toast == true ) {
                        // The level-up dialog needs an Activity, so this only works while the view
                        // is a MainActivity; any other MainView implementation fails this cast.
                        val act = presenter.getView() as MainActivity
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
                    if (errorCodeInvoke == null) {
                        // Throwing here stops the stream: RxJava routes an exception from the
                        // success consumer to the error consumer, which only logs it.
                        throw ApiException(r.errorMsg)
                    }
                    errorCodeInvoke.invoke(r.errorCode ?: "", r.errorMsg ?: "")
                    complete?.invoke()
                }
            }
        }
    }

    class UserLevelUpErrorConsumer<T>(val complete: (() -> Unit)? = null) : Consumer<Any> {
        override fun accept(p0: Any) {

            val it = p0 as Throwable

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
