/*
 * Fetches the time zone list for a GmtView. The request runs on the IO scheduler and delivers on
 * the main thread to GmtResponseHandler. The success and error paths both receive a
 * GmtHideLoadingAction. The subscription is handed to addDisposable.
 */
package com.dramerex.android.feature.personal.gmt

import com.dramerex.android.app.AbsPresenter
import app.account.UserApi
import app.personal.info.gmt.GmtErrorHandler
import app.personal.info.gmt.GmtHideLoadingAction
import app.personal.info.gmt.GmtResponseHandler
import app.personal.info.gmt.GmtView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GmtPresenter :
        AbsPresenter() {

    lateinit var view: GmtView
    /**
     * Both view and repository must be assigned before loadGmtList. A null repository throws at
     * the !! and an unset view throws at showLoading.
     */
    @JvmField
    var repository: UserApi? = null

    /**
     * Loads the time zones; the list lands in the view's adapter with the current one selected.
     */
    fun loadGmtList() {
        view.showLoading()
        addDisposable(
            repository!!.listGmt()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GmtResponseHandler<Any>(null, GmtHideLoadingAction(this), null, this),
                    GmtErrorHandler<Any>(GmtHideLoadingAction(this), this)
                )
        )
    }
}
