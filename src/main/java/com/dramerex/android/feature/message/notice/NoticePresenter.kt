package com.dramerex.android.feature.message.notice

import app.account.ImOrderApi
import app.notice.callback.NoticeCallback
import app.notice.callback.NoticeErrorHandler
import app.notice.callback.NoticeResponseHandler
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.NoticeCountDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The notices screen: the unread count of each notice type, and marking every notice read.
 */
class NoticePresenter : AbsPresenter() {
    lateinit var view: NoticeCallback

    lateinit var repository: ImOrderApi

    /** Puts each type's unread count on its tab; a failed request leaves the tabs as they are. */
    fun loadNoticeCount() {
        addDisposable(
            repository.listNoticeCounts(NoticeCountDTO(NoticeCountDTO.initTypes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isOk) {
                        (view as NoticeActivity).showNoticeCounts(response.data.orEmpty())
                    }
                }, { Timber.e(it, "loadNoticeCount") })
        )
    }

    /** Marks the notices of every type read; the handler then reloads the lists and the counts. */
    fun readAll() {
        view.showLoading()
        addDisposable(
            repository.updateNoticeCount(
                "https://message.service.example/web/new_message/v3/read",
                NoticeCountDTO(NoticeCountDTO.initTypes())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.dismiss2() }
                .subscribe(NoticeResponseHandler<Any>(null, null, null, this), NoticeErrorHandler<Any>(null, this))
        )
    }
}
