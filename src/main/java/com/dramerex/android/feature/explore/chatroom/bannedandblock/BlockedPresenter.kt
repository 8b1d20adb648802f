/*
 * Loads a room's blocked users one page at a time and writes each reply into the hosting
 * BlockedFragment's list. page starts at 1, a refresh resets it to 1, and each accepted reply
 * moves it on by one, so a load-more asks for the page after the last one received. A refresh
 * replaces the rows, while a load-more appends them and closes that load. A reply that reports the
 * end turns further loading off. The fragment also uses view and server for its unblock request.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import android.annotation.SuppressLint
import app.account.RoomApi
import app.room.banlist.BlockedView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import com.dramerex.android.entity.response.RoomPage as RoomPageResponse
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@SuppressLint("CheckResult")
class BlockedPresenter @Inject constructor(): AbsPresenter() {

    @Inject
    lateinit var view: BlockedView

    @Inject
    lateinit var server: RoomApi

    /**
     * Set by BlockedFragment from its arguments before the first request.
     */
    var roomId = 0

    private var page = 1

    fun requestList(isRefresh: Boolean) {
        if (isRefresh) {
            // Example: after pages 1 and 2 have loaded, page is 3; a refresh asks for page 1 and
            // leaves page at 2.
            page = 1
        }
        // All four callbacks are null here, so every test on them below takes the null path:
        // accepted replies go to the adapter, and other errors are thrown.
        val successCallback: ((Any?) -> Unit)? = null
        val errorCallback: ((String, String) -> Unit)? = null
        val completeCallback: (() -> Unit)? = null
        val errorCompleteCallback: (() -> Unit)? = null
        addDisposable(
            server.getRoomUsers("https://chatroom.service.example/mobile/room_black/list", RoomListDTO(RoomPage(page), roomId = roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk()) {
                        if (successCallback != null) {
                            successCallback(it.data)
                            completeCallback?.invoke()
                            return@subscribe
                        }
                        // Null data is replaced by an empty page.
                        val roomPage = it.data ?: RoomPageResponse(emptyList(), 0, 0, 0)
                        // The view is the hosting BlockedFragment
                        val fragment = view as BlockedFragment
                        // Turns pull-to-refresh on, since initData left it off, and stops any
                        // refresh spinner.
                        fragment.binding.refreshView.isEnabled = true
                        fragment.binding.refreshView.finishRefresh()
                        val adapter = fragment.adapter
                        if (isRefresh) {
                            // A refresh replaces every row with the first page.
                            adapter.setList(roomPage.datas)
                        } else {
                            adapter.addData(roomPage.datas)
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                        // Once the reply reports the end, the list stops offering further loads.
                        if (roomPage.isEnd()) {
                            adapter.loadMoreModule.loadMoreEnd()
                        }
                        // Only an accepted reply advances page, so a failed load-more asks for the
                        // same page again next time.
                        page += 1
                        completeCallback?.invoke()
                    } else {
                        when (it.errorCode) {
                            "10050001" -> {
                                val fragment = view as BlockedFragment
                                // Re-enables pull-to-refresh and stops the spinner before the
                                // message and the navigation to login.
                                fragment.binding.refreshView.isEnabled = true
                                fragment.binding.refreshView.finishRefresh()
                                completeCallback?.invoke()
                                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                            }
                            else -> {
                                // 如果没有错误回调，主动抛出异常
                                if (errorCallback == null)
                                    // A throw inside onNext reaches the error handler below
                                    // through RxJava's lambda observer.
                                    throw ApiException(it.errorMsg)
                                errorCallback(it.errorCode ?: "", it.errorMsg ?: "")
                                completeCallback?.invoke()
                            }
                        }
                    }
                }, {
                    view.showMessage(
                        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
                    )
                    val fragment = view as BlockedFragment
                    fragment.binding.refreshView.isEnabled = true
                    fragment.binding.refreshView.finishRefresh()
                    // Only a failed load-more is marked as failed; a failed refresh just stops the
                    // spinner.
                    if (!isRefresh) {
                        fragment.adapter.loadMoreModule.loadMoreFail()
                    }
                    errorCompleteCallback?.invoke()
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
    }

}
