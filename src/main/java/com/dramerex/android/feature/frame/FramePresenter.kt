/*
 * Drives the frame screen through UserApi: it loads the user, then wears or removes a frame. Each
 * request runs on the io scheduler, delivers its result on the main thread, and is tracked by
 * addDisposable. Both view and service are lateinit, so they must be assigned before any method
 * runs. Wearing and removal show loading first.
 */
package com.dramerex.android.feature.frame

import app.account.UserApi
import app.frame.EquipFrameConsumer
import app.frame.EquipFrameDismissAction
import app.frame.EquipFrameErrorConsumer
import app.frame.FrameView
import app.frame.RemoveFrameConsumer
import app.frame.RemoveFrameDismissAction
import app.frame.RemoveFrameErrorConsumer
import app.frame.UserInfoErrorHandler
import app.frame.UserInfoSuccessHandler
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.WearFrameDTO
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FramePresenter : AbsPresenter() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which makes
     * wearFrame and cancelWear fail at once.
     */
    lateinit var view: FrameView

    lateinit var service: UserApi

    /**
     * Loads the user first; the user handler then loads the frames, the wearable ones when the user
     * is the signed-in one and the medal list otherwise.
     */
    fun initFrameList(userId: Int) {
        addDisposable(
            service.getUserDetail(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoSuccessHandler<Any>(null, null, null, this), UserInfoErrorHandler<Any>(null, this))
        )
    }

    fun wearFrame(medalType: String?) {
        view.showLoading()
        // The success consumer and the error consumer both get the same dismiss action, so they
        // share one finishing step.
        val dismiss = EquipFrameDismissAction(this)
        addDisposable(
            service.wearOrRemoveFrame(WearFrameDTO(medalType = medalType, wear = true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EquipFrameConsumer<Response<Any>>(null, dismiss, null, this, medalType ?: ""),
                    EquipFrameErrorConsumer<Throwable>(dismiss, this)
                )
        )
    }

    fun cancelWear(medalType: String?) {
        view.showLoading()
        val dismiss = RemoveFrameDismissAction(this)
        addDisposable(
            service.wearOrRemoveFrame(WearFrameDTO(medalType = medalType, wear = false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RemoveFrameConsumer<Response<Any>>(null, dismiss, null, this, medalType ?: ""),
                    RemoveFrameErrorConsumer<Throwable>(dismiss, this)
                )
        )
    }
}
