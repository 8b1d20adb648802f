/*
 * Loads one page of system notices of a single type from the notice API and puts them into the
 * system notice list adapter. loadNotices builds the request for the current page and runs the
 * call on an IO thread. It hands the result to ResponseHandler, or to ErrorHandler on failure, on
 * the main thread. Both handlers reach back into the presenter for pageNumber and noticeView.
 * Because of this, noticeService and noticeView must be assigned before loadNotices is called.
 */
package com.dramerex.android.feature.message.notice.systemnotice

import app.account.ImOrderApi
import app.notice.detail.MessageDetailCallback
import app.util.CommonUtils as OutlineSupport
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.NoticeTypeDTO
import com.dramerex.android.entity.response.NoticeBean
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnNoticeCountRefresh
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class SystemNoticePresenter : AbsPresenter() {
    lateinit var noticeService: ImOrderApi

    /**
     * Next page to request: a refresh sets it back to 1, and only a successful response on
     * ResponseHandler's default path moves it forward.
     */
    var pageNumber = 1

    lateinit var noticeView: MessageDetailCallback

    fun loadNotices(type: String, refresh: Boolean) {
        if (refresh) {
            pageNumber = 1
        }

        val list = arrayOf(type).toList()

        val reqDto = NoticeTypeDTO(list, pageNumber)
        // Page size 10 must match the isEnd(10) check in ResponseHandler; if only one changes, the
        // last page is judged wrongly.
        reqDto.page.ps = 10

        val dispos = noticeService
            .listNotices(
                reqDto,
                "https://message.example/web/new_message/v3/list"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResponseHandler(
                    presenter = this, refresh = refresh
                ), ErrorHandler(
                    presenter = this
                )
            )

        addDisposable(dispos)
    }

    class ErrorHandler(
        val complete: (() -> Unit)? = null,
        val presenter: SystemNoticePresenter
    ) : Consumer<Throwable> {
        /**
         * Logs the throwable, shows the returned message on noticeView, then runs complete if one
         * was given; loadNotices passes none.
         */
        override fun accept(it: Throwable) {
            val msg = OutlineSupport.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(),
                it,
                "it",
                it
            )
            presenter.noticeView.showMessage(msg)
            complete?.invoke()
        }
    }

    class ResponseHandler<T>(
        val next: ((T) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((errCode: String, errMsg: String) -> Unit)? = null,
        private val presenter: SystemNoticePresenter,
        private val refresh: Boolean,
    ) :
        Consumer<T> {
        override fun accept(it: T) {
            // The value is cast to a Response of a page of NoticeBean whatever T is.
            val response = it as Response<Pageable<NoticeBean>?>
            if (response.isOk()) {
                if (next == null) {
                    // A null data field becomes an empty Pageable built by reflection, so the
                    // adapter steps below still run.
                    val pageable = response.data ?: Pageable::class.java.newInstance() as Pageable<NoticeBean>
                    // Advanced before the adapter is updated, so after page 1 loads, the next
                    // non-refresh call asks for page 2.
                    presenter.pageNumber++
                    val v = presenter.noticeView as SystemNoticeFragment
                    val end = pageable.isEnd(10)
                    val datas = pageable.datas

                    val headView = v.rootView
                    if (null != headView) {
                        v.adapter.setEmptyView(headView)
                    }

                    // Mark the notices already shown as read
                    v.adapter.data.forEach { notice ->
                        notice.status = 1
                    }
                    // Redraws every row after the status change above, before the new page is
                    // added.
                    v.adapter.notifyDataSetChanged()


                    EventBus.getDefault().post(OnNoticeCountRefresh())
                    val adapter = v.adapter
                    // A refresh replaces the list; otherwise the page is appended and the
                    // load-more state is marked complete.
                    if (refresh) {
                        adapter.setList(datas)
                    } else {
                        adapter.addData(datas)
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    if (end) {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                } else {
                    // With a caller-supplied next, the page number and adapter are left untouched.
                    next(response.data as T)
                }
                complete?.invoke()
            } else if (response.errorCode == "10050001") {
                // Expired token: show the message and go to the login page
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(message = response.errorMsg)
                OutlineSupport.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                errorCodeInvoke?.let { invoke ->
                    invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    complete?.invoke()
                }
                if (null == errorCodeInvoke) {
                    // Thrown from the success consumer, so RxJava's lambda subscriber passes it to
                    // the error consumer, which here is ErrorHandler.
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }
}
