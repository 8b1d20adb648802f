/*
 * Fetches a room's muted members page by page and lifts a mute through RoomApi. A page counter
 * advances only after a successful load, so load-more requests the following page and a refresh
 * starts over. Results go straight into BannedFragment's adapter and refresh view by casting view,
 * so view must be that fragment. Each subscription is passed to addDisposable.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import app.room.banlist.BannedView
import app.account.RoomApi
import app.ext.responseAsync
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class BannedPresenter : AbsPresenter() {

    /**
     * The next page to request. For example, a reset load sends pn=1 and sets page to 2 on
     * success, so the next load-more sends pn=2. A failed load leaves page unchanged, so a retry
     * asks for the same page.
     */
    private var page = 1

    @Inject
    lateinit var view: BannedView

    @Inject
    lateinit var server: RoomApi

    var roomId = 0

    private fun Disposable.add() = addDisposable(this)

    fun loadList(reset: Boolean) {
        // Reset happens before the DTO is built, so a refresh always sends pn=1.
        if (reset) page = 1
        val dto = RoomListDTO(roomId = roomId, page = RoomPage(pn = page))
        server.getRoomMembers("https://chatroom.service.example/mobile/room_mute/list", dto)
            .responseAsync(next = {
                val end = it.isEnd()
                val datas = it.datas
                // The fragment is the view; its list and refresh state are updated directly.
                (view as BannedFragment).run {
                    binding.refreshView.setEnabled(true)
                    binding.refreshView.finishRefresh()
                    // A refresh replaces the rows; a load-more appends them and ends the loading
                    // footer.
                    if (reset) {
                        adapter.setList(datas)
                    } else {
                        adapter.addData(datas)
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // On the last page, load-more is closed so no further pages are requested.
                    if (end) {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
                page++
            }, error = { _, errorMsg ->
                view.showMessage(errorMsg)
                (view as BannedFragment).run {
                    binding.refreshView.finishRefresh()
                    binding.refreshView.setEnabled(true)
                    // Only a failed load-more marks the footer as failed; a failed refresh just
                    // stops the spinner.
                    if (!reset) {
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
            .add()
    }

    fun moveOutMute(selectedPosition: Int, bannedUserId: Int) {
        view.showLoading()
        // On success the row is removed at the position captured on tap, then the list reloads
        // from page 1. complete dismisses the loading shown above.
        server.muteRoom(
            "https://chatroom.service.example/mobile/room_mute/move_out_mute",
            RoomDetailDTO(bannedUserId)
        )
            .responseAsync(
                next = {
                    (view as BannedFragment).adapter.removeAt(selectedPosition)
                    loadList(true)
                },
                error = { _, errorMsg -> view.showMessage(errorMsg) },
                complete = { view.dismiss2() }
            )
            .add()
    }

}
