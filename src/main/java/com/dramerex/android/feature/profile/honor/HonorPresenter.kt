package com.dramerex.android.feature.profile.honor

import app.account.MerchantApi
import app.profile.honor.HonorErrorConsumer
import app.profile.honor.HonorListConsumer
import app.profile.honor.HonorHideLoadingAction
import app.profile.honor.HonorView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.HonorDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HonorPresenter : AbsPresenter() {

    @Inject
    lateinit var service: MerchantApi

    @Inject
    lateinit var view: HonorView

    fun loadHonors(userId: Int, skillId: Int) {

        // Shown before subscribing; both consumers share hideLoading, so finishing is handled on
        // success and failure alike.
        view.showLoading()

        // Invoked by both consumers once the request has finished
        val hideLoading = HonorHideLoadingAction(this)

        // The request runs on the IO scheduler, and the results come back on the main thread so
        // the consumers can update the view.
        val disposable = service.listHonors(HonorDTO(userId, skillId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                HonorListConsumer(null, hideLoading, null, this),
                HonorErrorConsumer(hideLoading, this))

        // Each call starts a new request and adds another disposable.
        addDisposable(disposable)
    }

}
