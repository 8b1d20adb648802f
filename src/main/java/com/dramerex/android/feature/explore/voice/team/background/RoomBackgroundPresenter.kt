/*
 * Loads one page of room backgrounds. It shows loading, requests the page numbered pageNum on an
 * IO thread, and delivers the result on the main thread to the background success and error
 * consumers. Both consumers receive dismiss2 as their completion callback. view and service are
 * lateinit and must be assigned before loadBackgrounds runs.
 */
package com.dramerex.android.feature.explore.voice.team.background

import app.account.RoomApi
import app.ellavio.group.api.EllaVioGroupCallback
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RoomBackgroundPresenter : AbsPresenter() {

    lateinit var view: EllaVioGroupCallback
    lateinit var service: RoomApi
    var pageNum: Int = 1

    fun loadBackgrounds() {
        view.showLoading()
        val dismiss2 = { view.dismiss2() }
        addDisposable(
            service
                .getRoomBackgrounds(
                    "https://chatroom.service.example/mobile/background/list",
                    RoomListDTO(RoomPage(pageNum))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BackgroundSuccessConsumer(
                    presenter = this,
                    complete = dismiss2
                ), BackgroundErrorConsumer(
                    dismiss2, this
                ))
        )
    }

}
