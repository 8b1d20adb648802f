/*
 * Loads the data behind the Me screen. Each fetch runs its request on the io scheduler, delivers
 * the result on the main thread to a callback object and a matching error handler, and passes the
 * subscription to addDisposable from AbsUserPresenter. Most callbacks receive this presenter.
 * updateSupportEnter works differently: it goes through requestUser and writes straight into the
 * fragment's views.
 */
package com.dramerex.android.feature.me

import android.view.View
import app.account.CatApi
import app.account.MerchantApi
import app.account.OrderApi
import app.feature.me.callback.MeFetchErrorHandler
import app.feature.me.callback.MeLoadErrorHandler
import app.feature.me.callback.MeRefreshErrorHandler
import app.feature.me.callback.MeSyncErrorHandler
import app.feature.me.callback.MeUpdateErrorHandler
import app.feature.me.callback.MeView
import app.feature.me.callback.MerchantBasicCallback
import app.feature.me.callback.NimBeanCallback
import app.feature.me.callback.OrderStatusCallback
import app.feature.me.callback.UserInfoConsumer
import app.feature.me.callback.UserPrivilegeCallback
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.entity.response.NimBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MePresenter : AbsUserPresenter() {
    @Inject lateinit var view: MeView
    @Inject lateinit var service: OrderApi
    @Inject lateinit var helper: CatApi
    @Inject lateinit var settings: MerchantApi

    fun updateSupportEnter() {
        requestUser({
            // The cast requires the injected view to be a MeFragment. Any other MeView
            // implementation throws ClassCastException when this lambda runs.
            val fragment = view as MeFragment
            // The entry and its divider line read the same NimBean flag, so they always show or
            // hide together. GONE also frees their layout space.
            fragment.binding.supportEnter.visibility =
                    if (NimBean.getCouldCustomerService()) View.VISIBLE else View.GONE
            fragment.binding.supportEnterLine.visibility =
                    if (NimBean.getCouldCustomerService()) View.VISIBLE else View.GONE
            // Runs only after both visibilities are set, so the refresh sees the updated support
            // entry.
            fragment.refreshUserInfo()
        })
    }

    /**
     * Unread order messages: OrderStatusCallback posts the order hint event.
     */
    fun getLatestOrderStatus() {
        // Each request in this class has its own error handler class; errors from this request go
        // to MeRefreshErrorHandler.
        addDisposable(service.getLatestOrderStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderStatusCallback<Any>(null, null, null, this), MeRefreshErrorHandler<Any>(null, this)))
    }

    /**
     * The cat's skin for the level float on the main screen.
     */
    fun fetchSKinQuery() {
        // Success goes to UserInfoConsumer, which gets this presenter through a named argument;
        // failures go to MeFetchErrorHandler.
        addDisposable(helper.getUserInfo("https://cat.service.example/cat/info")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserInfoConsumer<Any>(presenter = this), MeFetchErrorHandler<Any>(null, this)))
    }

    fun getUserPrivilege() {
        // userService comes from AbsUserPresenter, not from the fields injected here.
        addDisposable(userService.getMerchantLevelInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserPrivilegeCallback<Any>(null, null, null, this), MeLoadErrorHandler<Any>(null, this)))
    }

    /**
     * Whether customer service is reachable over IM.
     */
    fun syncNimInfo() {
        addDisposable(userService.getOwnImAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NimBeanCallback<Any>(null, null, null), MeSyncErrorHandler<Any>(null, this)))
    }

    fun getMerchantBasicInfo() {
        // settings is the injected MerchantApi; errors from this request go to
        // MeUpdateErrorHandler.
        addDisposable(settings.getMerchantBasic()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MerchantBasicCallback<Any>(null, null, null, this), MeUpdateErrorHandler<Any>(null, this)))
    }
}
