/*
 * Requests getPromotionsLastTime on the IO thread and handles the reply on the main thread,
 * passing its data to the view, which is cast to PromotionsFreeFragment. A failed reply with one
 * specific error code logs the user out and opens the login route. Any other failed reply raises
 * an ApiException, while stream errors are logged and shown as a message. The success, logout and
 * stream-error paths each call dismiss2. The subscription is registered through addDisposable, and
 * onDestroy cancels the Job held in disabledTimerJob when one was assigned.
 */
package com.dramerex.android.feature.promotion.free

import app.account.PromotionApi
import promotion.free.callbacks.PromotionsFreeView
import app.model.user.AppUtils as LoginManager
import app.util2.toast
import app.ext.transform
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.ApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Job
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class PromotionsFreePresenter : AbsScopePresenter() {

    @Inject
    lateinit var service: PromotionApi

    @Inject
    lateinit var view: PromotionsFreeView

    lateinit var disabledTimerJob: Job

    fun cancelDisabledTimer() {
        // The lateinit Job may never be assigned, and reading it before assignment would throw, so
        // the check lets cancel run safely from onDestroy at any time.
        if (::disabledTimerJob.isInitialized) {
            disabledTimerJob.cancel()
        }
    }


    fun loadDisabledState() {
        addDisposable(service.getPromotionsLastTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isOk) {
                    // A null data field becomes 0L, so updateLastTime always receives a number.
                    val data = it.data ?: 0L
                    (view as PromotionsFreeFragment).updateLastTime(data)
                    view.dismiss2()
                } else {
                    // token expired
                    if (it.errorCode == "10050001") {
                        // The steps run in order: dismiss, toast the server message, clear the
                        // login through logout, then open the login route.
                        view.dismiss2()
                        EpalApplication.instance?.toast(it.errorMsg)
                        LoginManager.logout(EpalApplication.instance)
                        ARouter.getInstance().build("/router/login").navigation()
                    } else {
                        throw ApiException(it.errorMsg)
                    }
                }
            }, {
                Timber.e("responseAsync error -> ${it.localizedMessage}")
                view.showMessage(it.transform())
                view.dismiss2()
            }))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Runs after the superclass teardown so a pending timer cannot keep running once the
        // lifecycle owner is destroyed.
        cancelDisabledTimer()
    }
}
