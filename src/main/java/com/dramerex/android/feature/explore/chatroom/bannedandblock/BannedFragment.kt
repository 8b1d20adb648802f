/*
 * Shows a paged list of users muted in a chat room and lets the user lift a mute. initData hands
 * the room id to the presenter and links pull-to-refresh and load-more to presenter.loadList. It
 * then requests the first page. Tapping a row's remove control stores that row's position and user
 * id in fields. The confirm dialog later passes them to presenter.moveOutMute. The presenter
 * reaches back into this fragment's binding and adapter to update the list.
 */
package com.dramerex.android.feature.explore.chatroom.bannedandblock

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentBannedAndBlockedBinding
import com.dramerex.android.databinding.LayoutEmptyCommonViewBinding
import com.dramerex.android.feature.explore.chatroom.adapter.BannedAndBlockedAdapter
import app.ext.fragmentViewBinding
import app.room.banlist.BannedView
import app.chat.rtm.ChatRoomManager
import javax.inject.Inject

class BannedFragment : AbsDaggerFragment(), BannedView {

    val binding by fragmentViewBinding(FragmentBannedAndBlockedBinding::bind)

    @Inject
    lateinit var presenter: BannedPresenter

    val dispatcher = ChatRoomManager

    /**
     * Built once, but the Yes callback reads selectedPosition and bannedUserId when clicked, so
     * each showing acts on the row tapped last.
     */
    private val removeDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(requireActivity(), R.style.Epal_Dialog)
            .setTitle(getString(R.string.room_tips))
            .setMessage(getString(R.string.remove_ban_list_hint))
            .setNegativeButton(getString(R.string.no), null)
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                presenter.moveOutMute(selectedPosition, bannedUserId)
            }
    }

    /**
     * Written by the item click listener just before the dialog is shown; both stay 0 until a row
     * is tapped.
     */
    private var selectedPosition = 0
    private var bannedUserId = 0

    val adapter: BannedAndBlockedAdapter by lazy {
        BannedAndBlockedAdapter()
    }

    override fun getLayoutId() = R.layout.fragment_banned_and_blocked

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if "roomId" is missing or not an Int. It must run before any loadList,
        // because every request carries presenter.roomId.
        presenter.roomId = arguments?.get("roomId") as Int
        lifecycle.addObserver(presenter)
        binding.refreshView.run {
            // Refresh stays off until the first load returns; the presenter turns it back on after
            // both success and error.
            setEnabled(false)
            // true restarts from page 1 and replaces the list.
            setOnRefreshListener { presenter.loadList(true) }
        }

        binding.blockRcv.adapter = adapter
        adapter.setEmptyView(LayoutEmptyCommonViewBinding.inflate(layoutInflater).apply {
            ivEmpty.setImageResource(R.mipmap.room_user_online_empty)
            tvEmpty.text = getString(R.string.empty_banned_hint)
        }.root)
        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                // false appends the next page to what is shown.
                presenter.loadList(false)
            }
            isEnableLoadMore = true
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            // Only the remove control opens the dialog; other child clicks are ignored.
            if (view.id == R.id.bannedAndBlockedItemRemove) {
                selectedPosition = position
                bannedUserId = item.id
                removeDialog.show()
            }
        }
        presenter.loadList(true)
    }

}
