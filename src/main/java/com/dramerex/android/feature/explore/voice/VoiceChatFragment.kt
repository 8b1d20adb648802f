/*
 * Shows a paged list of voice rooms with pull-to-refresh, load-more and a button that creates or
 * enters a room. The fragment hands list, refresh and button events to VoiceChatPresenter, which
 * loads pages and writes the results straight back into this fragment's adapter and binding.
 * RoomManager handles entering and creating rooms. initData adds both as lifecycle observers and
 * registers for EventBus, which onDestroyView undoes. onResume reloads the first page at most once
 * every five minutes and sets the button label from the floating room window.
 */
package com.dramerex.android.feature.explore.voice

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.rtm.ChatRoomManager
import feature.explore.voice.event.VoiceEventListener
import app.helper.PreferencesStore
import app.ui.filter.LoadMoreEndView
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.ActivityVoiceChatBinding
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.feature.explore.hotroom.HotRoomAdapter
import com.dramerex.android.feature.explore.manager.RoomManager
import com.lzf.easyfloat.EasyFloat
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.requireLogin
import app.ext.showSingleButtonDialog
import app.ext.unregisterSubscriber
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VoiceChatFragment: AbsDaggerFragment(), VoiceEventListener {
    @Inject lateinit var presenter: VoiceChatPresenter
    val binding: ActivityVoiceChatBinding by fragmentViewBinding(ActivityVoiceChatBinding::bind)
    private var type: String? = null

    private var lastRefreshTime: Long = 0

    val adapter: HotRoomAdapter by lazy { HotRoomAdapter() }

    val roomManager = RoomManager()

    override fun getLayoutId() = R.layout.activity_voice_chat

    /**
     * Shows the intro dialog once per install: after the first display the stored flag is 1, so
     * later calls return early.
     */
    override fun onFirstVisible() {
        lifecycleScope.launch {
            if (PreferencesStore.getIntSuspend(requireContext(), "main_voice_chat", 0) != 0) {
                return@launch
            }
            PreferencesStore.putIntSuspend(requireContext(), "main_voice_chat", 1)
            showSingleButtonDialog(
                requireActivity(),
                getString(R.string.main_voice_chat_title),
                getString(R.string.main_voice_chat_content),
                getString(R.string.i_know)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        lifecycle.addObserver(roomManager)
        EventBus.getDefault().registerSubscriber(this)
        // May be null. It is passed unchanged to every loadRooms call.
        type = arguments?.getString("type")
        binding.gameRoomRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.gameRoomRecyclerView.adapter = adapter
        adapter.run {
            loadMoreModule.let {
                it.isEnableLoadMore = true
                it.loadMoreView = LoadMoreEndView().apply {
                    endHint = getString(R.string.no_more_team_data)
                }
                // Requests the next page without resetting, so the presenter's page counter keeps
                // advancing.
                it.setOnLoadMoreListener {
                    presenter.loadRooms(false, type)
                }
            }
            setOnItemClickListener { _, _, position ->
                requireLogin {
                    roomManager.enterRoom(requireActivity(), data[position].id)
                }
            }
        }
        // Pull-to-refresh reloads from the first page and replaces the list.
        binding.refreshLayout.setOnRefreshListener {
            presenter.loadRooms(true, type)
        }
        binding.createTeam.setOnClickListener {
            roomManager.handleClick(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun onResume() {
        super.onResume()
        // Throttle: a resume 3 minutes after the last load gives 180000 <= 300000, so nothing
        // loads. At 6 minutes it reloads. lastRefreshTime starts at 0, so the first resume always
        // loads.
        if (System.currentTimeMillis() - lastRefreshTime <= 5 * 60 * 1000) {

        } else {
            lastRefreshTime = System.currentTimeMillis()
            // Stays disabled until the presenter's success or error callback re-enables it, so the
            // user cannot pull during the automatic refresh.
            binding.refreshLayout.isEnabled = false
            binding.refreshLayout.autoRefresh(200, 300, 1f, true)
            presenter.loadRooms(true, type);
        }

        //是否显示进入房间按钮
        if (EasyFloat.getAppFloatView("ROOM_TAG") == null) {
            binding.createTeam.text = getString(R.string.create_a_room)
        } else {
            if (ChatRoomManager.chatData.isAnchorMyself) {
                binding.createTeam.text = getString(R.string.enter_my_room)
            } else {
                binding.createTeam.text = getString(R.string.create_a_room)
            }
        }
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        // Only a resumed fragment reacts, so an instance that is not on screen ignores the event.
        if (isResumed) {
            binding.gameRoomRecyclerView.scrollToPosition(0)
            binding.appbarLayout.setExpanded(true)
        }
    }
}
