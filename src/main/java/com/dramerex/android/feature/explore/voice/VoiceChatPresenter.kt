/*
 * Fetches pages of voice rooms from RoomApi and pushes each result directly into the
 * VoiceChatFragment's adapter and views. pageNumber is state shared across calls: a refresh resets
 * it to 1 and every successful response increments it, so successive load-more calls request
 * successive pages. On success, the code rebuilds the empty view and shows or hides the create
 * button, then either replaces the list or merges the new page into it. On error, it restores the
 * refresh layout and marks a pending load-more as failed. The injected view is cast to
 * VoiceChatFragment, so it must be that fragment.
 */
package com.dramerex.android.feature.explore.voice

import android.view.View
import app.account.RoomApi
import app.ext.responseAsync
import feature.explore.voice.event.RoomManagerConsumer
import feature.explore.voice.event.VoiceEventListener
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.databinding.LayoutTeamEmptyViewBinding
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.TeamTypeDTO
import com.dramerex.android.entity.response.Room
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject

class VoiceChatPresenter @Inject constructor(): AbsPresenter() {

    @Inject
    lateinit var view: VoiceEventListener

    @Inject
    lateinit var service: RoomApi

    private var pageNumber: Int = 1

    /**
     * refresh=true starts at page 1 and replaces the list, while false appends the next page.
     */
    fun loadRooms(refresh: Boolean, type: String?) {
        //刷新从1开始
        if (refresh) {
            pageNumber = 1
        }
        val dto = TeamTypeDTO(type, PageQuery.Page().also {
            it.pn = pageNumber
        })
        addDisposable(
            service.getRoomFleetList("https://voice-rooms.example/mobile/room_fleet/list", dto)
                .responseAsync({ pageable ->
                    val noMoreData = pageable.isEnd(20)
                    val datas = pageable.datas
                    with(view as VoiceChatFragment) {
                        // A new empty view is inflated on every successful response. Its create
                        // button routes clicks through RoomManagerConsumer and sends click errors
                        // to ClickErrorLogger.
                        val emptyView = LayoutTeamEmptyViewBinding.bind(
                            layoutInflater.inflate(
                                R.layout.layout_team_empty_view,
                                null,
                                false
                            )
                        )
                        emptyView.teamEmptyCreate.clicks()
                            .subscribe(RoomManagerConsumer(emptyView.teamEmptyCreate, this), ClickErrorLogger)
                        adapter.setEmptyView(emptyView.root)
                        // Re-enables the layout that onResume disabled for its automatic refresh.
                        binding.refreshLayout.isEnabled = true
                        // The create button is hidden only when a refresh returns no rooms. An
                        // empty load-more page keeps it visible.
                        if (refresh && datas.isEmpty()) {
                            binding.createTeam.visibility = View.GONE
                        } else {
                            binding.createTeam.visibility = View.VISIBLE
                        }
                        if (refresh) {
                            adapter.setList(datas)
                            binding.refreshLayout.finishRefresh()
                        } else {
                            // 加载更多时，有可能重复对象
                            val itemSet = ArrayList<Room>()
                            // Merges duplicates. Suppose the list holds A and B, and the page
                            // holds B' and C. B is replaced in place by B', and B' is dropped from
                            // the page, so only C is appended, giving A, B', C.
                            adapter.data.forEachIndexed { index, room ->
                                datas.forEach { sourceData ->
                                    if (room.id == sourceData.id) {
                                        adapter.data[index] = sourceData
                                        itemSet.add(sourceData)
                                    }
                                }
                            }
                            datas.removeAll(itemSet)
                            adapter.data.plusAssign(datas)
                            // A full refresh is needed because items were replaced and appended
                            // directly on adapter.data.
                            adapter.notifyDataSetChanged()
                            adapter.loadMoreModule.loadMoreComplete()
                        }

                        // Also runs after a refresh, so a short first page shows the end footer at
                        // once.
                        if (noMoreData) {
                            adapter.loadMoreModule.loadMoreEnd(false)
                        }
                    }
                    // Advances only on success. After an error, the next load-more asks for the
                    // same page again.
                    pageNumber ++
                }, { _, errorMsg ->
                    with(view as VoiceChatFragment) {
                        binding.refreshLayout.isEnabled = true
                        showMessage(errorMsg)
                        binding.refreshLayout.finishRefresh()
                        // A failed refresh only finishes the refresh animation. Only a failed
                        // load-more marks the footer as failed.
                        if (!refresh) adapter.loadMoreModule.loadMoreFail()
                    }
                })
        )
    }
}
