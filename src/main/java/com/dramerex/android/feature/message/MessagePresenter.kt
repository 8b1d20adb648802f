package com.dramerex.android.feature.message

import app.account.ImOrderApi
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.NoticeCountDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The messages tab: the unread count of every notice type, shown on the tab's notice button.
 */
class MessagePresenter : AbsPresenter() {
    lateinit var view: MessageFragment

    lateinit var messageService: ImOrderApi

    /**
     * Sums the unread notices of all types; a failed request leaves the badge as it is.
     */
    fun loadNoticeCount() {
        addDisposable(
            messageService.listNoticeCounts(NoticeCountDTO(NoticeCountDTO.initTypes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isOk) {
                        view.showNoticeCount(response.data.orEmpty().sumOf { it.count })
                    }
                }, { Timber.e(it, "loadNoticeCount") })
        )
    }
}
