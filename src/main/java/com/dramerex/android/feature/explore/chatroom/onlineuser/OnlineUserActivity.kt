/*
 * Shows a paged list of users in a chat room and lets the current user invite one of them onto a
 * mic seat. On create, ARouter fills in the two room ids and the presenter is registered as a
 * lifecycle observer. The refresh layout then auto-refreshes, which calls the presenter with
 * refresh true; scrolling to the end calls it with refresh false. The presenter casts its view
 * back to this activity and writes results into the adapter and refresh layout. An invite checks
 * ChatRoomManager for a free seat before sending a peer message.
 */
package com.dramerex.android.feature.explore.chatroom.onlineuser

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.chat.rtm.ChatRoomManager
import app.room.base.RoomView
import app.helper.setStatusBarColor
import app.util2.showToastIfNotBlank
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityInviteOnlineUserBinding
import com.dramerex.android.databinding.LayoutEmptyCommonViewBinding
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.chatroom.adapter.OnlineUserAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import javax.inject.Inject
import app.ext.activityViewBinding

@Route(path = "/router/onlineUser")
class OnlineUserActivity : AbsDaggerCompatActivity(), RoomView {

    /** 接受参数 */
    @Autowired
    @JvmField
    var userRoomId: Int = 0

    /** 用于邀请上麦 */
    @Autowired
    @JvmField
    var roomId: Int = 0

    /**
     * Public because the presenter reads it directly after casting its view to this activity.
     */
    val adapter by lazy { OnlineUserAdapter() }

    /**
     * Public for the same reason: the presenter ends refreshes through it.
     */
    val binding by activityViewBinding(ActivityInviteOnlineUserBinding::inflate)

    @Inject
    lateinit var presenter: OnlineUserPresenter

    private val roomManager = ChatRoomManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before autoRefresh below, otherwise loadUsers would be sent the default 0 ids.
        ARouter.getInstance().inject(this)
        // presenter is lateinit and has to be injected before this line, or the access throws.
        lifecycle.addObserver(presenter)

        setTitle(getString(R.string.online_user_title))
        setStatusBarColor(getColor(R.color.color_120E1B_all))
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_120E1B_all)))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.inviteUserOnlineRecyclerView.adapter = adapter
        adapter.setEmptyView(
            LayoutEmptyCommonViewBinding.inflate(layoutInflater).apply {
                ivEmpty.setImageResource(R.mipmap.room_user_online_empty)
                tvEmpty.setText(getString(R.string.user_online_empty))
            }.root
        )

        adapter.loadMoreModule.apply {
            setOnLoadMoreListener { onLoadMore() }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(adapter, view, position)
        }
        binding.inviteUserOnlineRefreshLayout.apply {
            setOnRefreshListener {
                onRefresh(it)
            }
            // Starts the first load, which arrives at onRefresh and resets the presenter's page to
            // 1.
            autoRefresh()
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadUsers(userRoomId, true)
    }

    private fun onLoadMore() {
        presenter.loadUsers(userRoomId, false)
    }

    /** 用户邀请上麦 */
    private fun onItemChildClick(adapter: OnlineUserAdapter, view: View?, position: Int) {
        // Read before the view check, so any child click looks up the row at position.
        val user = adapter.data[position]
        when (view?.id) {
            R.id.onlineUserInvite -> {
                // A result of -1 is treated as no free seat.
                val readySeat = roomManager.chatData.firstIndexOfEmptySeat()
                if (readySeat != -1) {
                    // 修改点位状态
                    user.isInvited = true
                    adapter.notifyItemChanged(position)

                    val message = Message(4).apply {
                        this.setOrderType(16)
                        this.setReceiveId(user.userId)
                        this.setReceiveName(user.nickname)
                        this.setReceiveAvatar(user.headImg)
                        this.setRoomId(roomId)
                    }
                    // Sent through the shared ChatRoomManager, so the invite does not depend on
                    // the presenter.
                    roomManager.sendPeerMessage(
                        message,
                        false,
                        null
                    )
                    showToastIfNotBlank(
                        this,
                        getString(R.string.invited_to_mic_hint, user.nickname)
                    )
                } else {
                    // 麦位满了
                    showToastIfNotBlank(this, getString(R.string.room_invite_no_wheat_hint))
                }
            }
        }
    }
}
