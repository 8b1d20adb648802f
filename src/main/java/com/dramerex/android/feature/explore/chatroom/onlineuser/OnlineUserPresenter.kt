/*
 * Loads room users one page at a time and leaves out anyone already sitting on a mic seat. The
 * page counter goes back to 1 on refresh and rises only after a successful response. The view is
 * cast to OnlineUserActivity, which lets results go straight into its adapter and refresh layout,
 * so the injected RoomView has to be that activity.
 */
package com.dramerex.android.feature.explore.chatroom.onlineuser

import app.account.RoomApi
import app.chat.rtm.ChatRoomManager
import app.room.base.RoomView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import javax.inject.Inject
import app.ext.fetchRoomUsers
import app.ext.responseAsync

class OnlineUserPresenter : AbsPresenter() {

    /**
     * Next page to request. Starts at 1.
     */
    private var page = 1

    @Inject
    lateinit var view: RoomView

    @Inject
    lateinit var server: RoomApi

    fun loadUsers(roomId: Int, refresh: Boolean) {
        // A refresh restarts paging from the first page.
        if (refresh) page = 1
        // 在麦位的人不需要加载
        val seatList = ChatRoomManager.chatData.getSeatList()
        val noUseUserId = mutableListOf<Int>()
        // A null seat list gives an empty filter. A userId of 0 marks an empty seat. Seats [0, 12,
        // 0, 34] give the filter [12, 34].
        seatList?.forEach { seat ->
            if (seat.userId != 0) {
                noUseUserId.add(seat.userId)
            }
        }
        addDisposable(
            server.fetchRoomUsers(
                dto = RoomListDTO(RoomPage(page), roomId = roomId, filterUserIds = noUseUserId)
            ).responseAsync(
                next = { page ->
                    val isEnd = page.isEnd()
                    val datas = page.datas
                    (view as OnlineUserActivity).apply {
                        // The lambda parameter page shadows the field, which is why the increment
                        // below says this.page.
                        with(adapter) {
                            if (refresh) {
                                setList(datas)
                                binding.inviteUserOnlineRefreshLayout.finishRefresh()
                            } else {
                                addData(datas)
                                loadMoreModule.loadMoreComplete()
                            }
                            // Checked after loadMoreComplete, so loadMoreEnd gets the last word on
                            // the final page.
                            if (isEnd) {
                                loadMoreModule.loadMoreEnd()
                            }
                        }
                    }
                    this.page++
                },
                error = { _, errorMsg ->
                    view.showMessage(errorMsg)
                    (view as OnlineUserActivity).apply {
                        // On error the page counter stays the same, so the next load asks for the
                        // same page again.
                        if (refresh) binding.inviteUserOnlineRefreshLayout.finishRefresh()
                        else adapter.loadMoreModule.loadMoreFail()
                    }
                }
            )
        )
    }
}
