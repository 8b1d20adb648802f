package com.dramerex.android.feature.message.chatmessage

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.TaskCounts
import app.model.user.AppUtils
import app.message.chat2.ApiResponseConsumer
import app.message.chat2.AsyncErrorLogger
import app.message.chat2.ChatEventObserver
import app.message.chat2.ChatViewLink
import app.message.chat2.OrderMergeAction
import app.chat.session.NimService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentChatMessageBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnClearUnreadCountEvent
import com.dramerex.android.event.OnMessageDeleteEvent
import com.dramerex.android.event.OnNimLoginEvent
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.event.OnUnReadTotalChangedEvent
import com.dramerex.android.event.OrderMessageRefresh
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.MessageFragment
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.google.gson.Gson
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.friend.FriendServiceObserve
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserServiceObserve
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import app.ext.registerSubscriber
import app.ext.requireLogin
import app.ext.unregisterSubscriber
import app.ext.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.log.AppLogger
import java.util.ArrayList
import javax.inject.Inject
import kotlin.concurrent.thread

@SuppressLint("NotifyDataSetChanged")
class ChatMessageFragment : AbsDaggerFragment(), ChatViewLink {


    companion object {
        /**
         * 是否播放消息声音提示
         */
        var soundEnabled = false

        /**
         * 免打扰的会话id，不播放消息声音提示
         */
        val mutedSessionIds = ArrayList<String>()

        /**
         * 接单会话刷新后 3 秒内为 false
         */
        var allowRefresh = true
    }

    /**
     * 是否是接单页面会话
     */
    var orderMode = false

    val chatAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter()
    }

    val orderAdapter: ChatOrderMessageAdapter by lazy {
        ChatOrderMessageAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_message
    }

    private val orderMessageAdapter: ChatOrderMessageAdapter
        get() {
            return orderAdapter
        }

    fun parseUserIdFromSessionId(sessionId: String): Int {
        val idAsText = sessionId.substring(0, sessionId.indexOf("@"))
        return idAsText.toInt()
    }


    @Inject
    lateinit var presenter: ChatMessagePresenter



    override fun initData(savedInstanceState: Bundle?) {
        // 初始化语音
        orderSoundPlayer = MediaPlayer.create(requireContext(), R.raw.order)
        alertSoundPlayer = MediaPlayer.create(requireContext(), R.raw.eg)

        chatAdapter.setHasStableIds(true)
        orderMessageAdapter.setHasStableIds(true)

        lifecycle.addObserver(presenter)

        EventBus.getDefault().registerSubscriber(this)


        savedInstanceState?.let {
            orderMode = it.getBoolean("isOrder", false)
        }
        if (orderMode) {
            binding.chatMessageRecyclerView.adapter = orderMessageAdapter
        } else {
            binding.chatMessageRecyclerView.adapter = chatAdapter

        }
        // 关闭item内容变化时的刷新动画
        (binding.chatMessageRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false


        chatAdapter.setEmptyView(buildEmptyView())
        val loadMore = chatAdapter.loadMoreModule
        loadMore.preLoadNumber = 18
        chatAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        loadMore.setOnLoadMoreListener { refreshChatList() }
        loadMore.isEnableLoadMore = true
        chatAdapter.setOnItemChildClickListener { adapter, view, position ->
            onChatItemChildClick(chatAdapter, adapter, view, position)

        }


        // 接单会话

        orderMessageAdapter.setEmptyView(buildEmptyView())

        val orderLoadMore = orderMessageAdapter.loadMoreModule
        orderLoadMore.preLoadNumber = 18
        orderMessageAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        orderLoadMore.setOnLoadMoreListener { refreshOrderList() }
        orderLoadMore.isEnableLoadMore = true
        orderMessageAdapter.setOnItemChildClickListener { adapter, view, position ->
            onOrderItemChildClick(orderMessageAdapter, adapter, view, position)
        }


    }

    private fun buildEmptyView(): View {
        val emptyBinding = LayoutEmptyBinding.inflate(LayoutInflater.from(requireActivity()))
        emptyBinding.emptyImage.setImageResource(R.mipmap.no_chat_message_empty_img)
        emptyBinding.emptyTitle.text =
            emptyBinding.root.context.getString(R.string.chat_msg_empty_title)
        emptyBinding.emptyImage.visibility = View.VISIBLE
        emptyBinding.emptyTitle.visibility = View.VISIBLE
        emptyBinding.emptyContent.visibility = View.VISIBLE
        emptyBinding.emptyContent.text =
            emptyBinding.root.context.getString(R.string.chat_msg_empty_content)
        return emptyBinding.root
    }

    private fun refreshChatList() {
        presenter.loadRecentSessions(false)
    }

    private fun refreshOrderList() {
        presenter.loadOrders(false)
    }

    private val binding: FragmentChatMessageBinding by viewBinding(FragmentChatMessageBinding::bind)


    private fun loadMoreChatsIfVisible() {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isDestroyed && !orderMode) {
            presenter.loadRecentSessions(true)
        }
    }

    /**
     * 按会话时间倒序排列后刷新列表
     */
    private fun sortAndRefreshChats() {
        if (chatAdapter.data.size > 1) {
            chatAdapter.data.sortWith { lhs, rhs ->
                compareValues(rhs.recentContact.time, lhs.recentContact.time)
            }
        }
        chatAdapter.notifyDataSetChanged()
    }


    private fun onChatItemChildClick(
        messageAdapter: ChatMessageAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.messageDeleteLayout -> {
                if (position < messageAdapter.data.size) {

                    val currentView =
                        adapter.getViewByPosition(position, R.id.itemChatSwipeLayout)
                    if (currentView is EasySwipeMenuLayout) {
                        currentView.resetStatus()
                    }
                }
                if (position >= messageAdapter.data.size) return
                val msg = messageAdapter.data[position]
                AlertDialog.Builder(requireContext(), R.style.Epal_Dialog)
                    .setTitle(R.string.delete_message)
                    .setMessage(R.string.delete_message_hint)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        deleteChatSession(msg)
                    }.show()
            }
            R.id.messageRightLayout -> {
                requireLogin {
                    val wrapper = messageAdapter.data[position]
                    try {
                        wrapper.userInfo?.let {
                            val uInfo = Gson().fromJson(
                                it.extension,
                                RecentContactUserInfo::class.java
                            )
                            MessageDetailActivity.start(
                                uInfo.uid,
                                wrapper.recentContact.contactId
                            )
                        }

                    } catch (e: Exception) {
                        AppLogger.log("ChatMessageFragment 解析json错误 " + e.localizedMessage)
                    }
                }

            }
        }

    }

    private fun deleteChatSession(msg: RecentContactWrapper) {
        presenter.deleteSession(
            msg.recentContact.contactId,
            parseUserIdFromSessionId(msg.recentContact.contactId)
        )
    }


    private fun onOrderItemChildClick(
        ordMsgAdapter: ChatOrderMessageAdapter,
        bMsgAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.messageDeleteLayout -> {
                if (position < ordMsgAdapter.data.size) {
                    val currentView =
                        bMsgAdapter.getViewByPosition(position, R.id.itemChatSwipeLayout)
                    if (currentView is EasySwipeMenuLayout) {
                        currentView.resetStatus()
                    }
                }
                val msg = ordMsgAdapter.data[position]
                AlertDialog.Builder(requireContext(), R.style.Epal_Dialog)
                    .setTitle(R.string.delete_message)
                    .setMessage(R.string.delete_message_hint)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        deleteOrderSession(msg)
                    }.show()
            }

            R.id.messageRightLayout -> {
                requireLogin {
                    val msg = ordMsgAdapter.data[position]

                    if (msg.recentContactWrapper == null) {
                        // 打开聊天详情
                        MessageDetailActivity.start(
                            msg.userId, ""
                        )
                    } else {
                        try {

                            msg.recentContactWrapper!!.userInfo?.let {
                                val uInfo = Gson().fromJson(
                                    it.extension,
                                    RecentContactUserInfo::class.java
                                )
                                // 打开聊天详情
                                MessageDetailActivity.start(
                                    uInfo.uid,
                                    msg.recentContactWrapper!!.recentContact.contactId
                                )

                            }

                        } catch (e: Exception) {
                            AppLogger.log("ChatMessageFragment 解析json错误 " + e.localizedMessage)
                        }
                    }


                }
            }
        }
    }

    private fun deleteOrderSession(msg: IMOrderBean) {
        presenter.deleteSession(msg.recentContactWrapper?.recentContact?.contactId, msg.userId)
    }

    private var orderSoundPlayer: MediaPlayer? = null
    private var alertSoundPlayer: MediaPlayer? = null
    private fun playMessageSound(message: IMMessage, contact: RecentContact) {
        try {
            if (AppUtils.isLoggedIn()
                && AppUtils.currentUser.onlineStatus != "RESTING"
                && !mutedSessionIds.contains(contact.contactId)
                && EpalApplication.startedActivityCount > 0
                && soundEnabled
            ) {
                // 订单类型消息播放订单声
                if (message.remoteExtension != null && (
                            java.lang.String.valueOf(message.remoteExtension["type"]) == "200"
                                    || java.lang.String.valueOf(
                                message.remoteExtension["type"]
                            ) == "300"
                            )
                ) {
                    if (!MessageFragment.orderSoundMuted) {
                        if (orderSoundPlayer?.isPlaying != true) {
                            orderSoundPlayer?.release()
                            orderSoundPlayer = MediaPlayer.create(requireContext(), R.raw.order)
                            orderSoundPlayer?.start()
                        }

                    }

                } else if (message.remoteExtension == null || (
                            java.lang.String.valueOf(message.remoteExtension["type"]) != "REGISTER"
                                    && java.lang.String.valueOf(
                                message.remoteExtension["type"]
                            ) != "EPAL_AUDIT_PASS"
                            )
                ) {
                    if (!MessageFragment.messageSoundMuted) {
                        if (alertSoundPlayer?.isPlaying != true) {
                            alertSoundPlayer?.release()
                            alertSoundPlayer = MediaPlayer.create(requireContext(), R.raw.eg)
                            alertSoundPlayer?.start()
                        }

                    }

                }
            }
        } catch (ignored: Exception) {

        }
    }

    @SuppressLint("CheckResult")
    fun onRecentMessageReceived(imMessage: IMMessage) {
        var isChatNotExist = true
        val iterator: MutableListIterator<RecentContactWrapper> =
            chatAdapter.data.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.recentContact.contactId == imMessage.sessionId) {
                next.imMessage = imMessage
                isChatNotExist = false
                val contact =
                    NIMClient.getService(MsgService::class.java).queryRecentContact(
                        imMessage.sessionId,
                        SessionTypeEnum.P2P
                    )
                if (contact != null) {
                    next.recentContact = contact
                    // 播放声音
                    playMessageSound(imMessage, contact)
                }
                EventBus.getDefault().post(OrderMessageRefresh("no_add_chat"))
            }
        }
        // 新增聊天消息
        if (isChatNotExist) {
            val service =
                NIMClient.getService(MsgService::class.java)
            val contact = service.queryRecentContact(
                imMessage.sessionId,
                SessionTypeEnum.P2P
            )
            if (contact != null) {
                NimService.fetchUserInfos(listOf(imMessage.sessionId))
                // 播放声音
                playMessageSound(imMessage, contact)
                // 查找该会话对方发布的事件值
                var replyTime = 0
                NimService.publishedEvents.forEach {
                    if (it.accountId == imMessage.sessionId) {
                        replyTime = it.eventValue
                    }
                }

                val userInfo = NimService.getUserInfo(imMessage.sessionId)
                val item = RecentContactWrapper(contact, userInfo, imMessage, replyTime)
                item.userId = parseUserIdFromSessionId(imMessage.sessionId)
                chatAdapter.data.add(item)
                MainActivity.recentContactsCopy.add(item)
                MainActivity.recentContacts = chatAdapter.data as ArrayList<RecentContactWrapper>
                EventBus.getDefault().post(OrderMessageRefresh("add_chat"))
            }
        }




        if (imMessage.msgType == MsgTypeEnum.text
            && imMessage.remoteExtension != null
        ) {
            val remote = Gson().fromJson(
                Gson().toJson(
                    imMessage.remoteExtension
                ), IMRemote::class.java
            )
            if (remote.type == "200" || remote.type == "300") {
                EventBus.getDefault().post(OrderMessageRefresh(null))
            }
        }

        refreshOrderChatUnread()
        refreshTotalUnread()


        scheduleSortChats()
    }



    @Subscribe
    fun onClearUnreadCount(onClearUnreadCountEvent: OnClearUnreadCountEvent) {
        for (wrapper in chatAdapter.data) {
            if (wrapper.recentContact.contactId == onClearUnreadCountEvent.accountId) {
                val service =
                    NIMClient.getService(MsgService::class.java)
                wrapper.recentContact = service.queryRecentContact(
                    onClearUnreadCountEvent.accountId,
                    SessionTypeEnum.P2P
                ) ?: continue
            }
        }
        for (msg in orderMessageAdapter.data) {
            if (msg.recentContactWrapper != null && msg.recentContactWrapper!!.recentContact.contactId == onClearUnreadCountEvent.accountId) {
                val service =
                    NIMClient.getService(MsgService::class.java)
                msg.recentContactWrapper!!.recentContact = service.queryRecentContact(
                    onClearUnreadCountEvent.accountId,
                    SessionTypeEnum.P2P
                ) ?: continue
            }
        }
        orderMessageAdapter.notifyDataSetChanged()

        scheduleSortChats()
        refreshOrderChatUnread()
        refreshTotalUnread()

    }

    private var deleteObserver: Observer<RecentContact>? = null
    private var friendObserver: Observer<FriendChangedNotify>? = null
    private var userInfoObserver: Observer<List<NimUserInfo>>? = null

    private fun unregisterNimObservers() {
        deleteObserver?.let {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContactDeleted(it, false)
        }
        friendObserver?.let {
            NIMClient.getService(FriendServiceObserve::class.java).observeFriendChangedNotify(it, false)
        }
        userInfoObserver?.let {
            NIMClient.getService(UserServiceObserve::class.java).observeUserInfoUpdate(it, false)
        }
        deleteObserver = null
        friendObserver = null
        userInfoObserver = null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregisterSubscriber(this)
        unregisterNimObservers()
        orderSoundPlayer?.release()
        orderSoundPlayer = null
        alertSoundPlayer?.release()
        alertSoundPlayer = null
        super.onDestroy()
    }

    @Subscribe
    fun onMessageDeleteEvent(onMessageDeleteEvent: OnMessageDeleteEvent) {
        if (orderMode) {
            presenter.deleteSession(
                onMessageDeleteEvent.accountId,
                parseUserIdFromSessionId(onMessageDeleteEvent.accountId)
            )
        }
    }

    /**
     * 登录后开启监听事件
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNimLoginEvent(event: OnNimLoginEvent) {
        if (NimService.loggedIn) {
            NimService.observeOnlineStatus(ChatEventObserver(this))


            val currentUser: User = AppUtils.currentUser
            NimService.publishOnlineStatus(
                currentUser.onlineStatus ?: ""
            )

            // 登录后加载消息列表
            binding.chatMessageRecyclerView.postDelayed({ loadMoreChatsIfVisible() }, 3000)
            refreshTotalUnread()

            if (!orderMode) {
                presenter.loadRecentSessions(true)
            }

            //监听最近会话是否被删除
            val deleteListener: Observer<RecentContact> =
                object : Observer<RecentContact> {
                    override fun onEvent(recentContact: RecentContact) {
                        if (orderMode) {
                            var recentContactIndex = -1
                            for (i in 0 until orderMessageAdapter.data.size) {
                                // 通过sessionID解析出userId，匹配订单会话列表的item
                                if (orderMessageAdapter.data[i].userId
                                    == parseUserIdFromSessionId(recentContact.contactId)
                                ) {
                                    recentContactIndex = i
                                }
                            }
                            if (recentContactIndex != -1) {
                                orderMessageAdapter.data.removeAt(recentContactIndex)
                                orderMessageAdapter.notifyDataSetChanged()
                            }
                        } else {
                            var index = -1
                            for (i in 0 until chatAdapter.data.size) {
                                if (chatAdapter.data[i].recentContact.contactId == recentContact.contactId
                                ) {
                                    index = i
                                }
                            }
                            if (index != -1) {
                                val item = chatAdapter.data[index]

                                chatAdapter.data.remove(item)
                                MainActivity.recentContactsCopy.remove(item)
                                MainActivity.recentContacts.remove(item)
                            }
                            scheduleSortChats()
                            refreshTotalUnread()
                            refreshOrderChatUnread()
                            AppLogger.log("会话列表 联系人删除 observeRecentContactDeleted")
                        }
                    }
                }
            unregisterNimObservers()
            val serviceObserve =
                NIMClient.getService(MsgServiceObserve::class.java)
            serviceObserve.observeRecentContactDeleted(deleteListener, NimService.loggedIn)
            deleteObserver = deleteListener


            // 好友关系变更
            NIMClient.getService(FriendServiceObserve::class.java)
                .observeFriendChangedNotify((object : Observer<FriendChangedNotify> {
                    override fun onEvent(arg: FriendChangedNotify) {

                        AppLogger.log(
                            "会话列表 好友关系变更 - " + Gson().toJson(
                                arg.addedOrUpdatedFriends
                            )
                        )
                        if (soundEnabled) {
                            if (orderMode) {
                                var isChange = false
                                run {
                                    arg.addedOrUpdatedFriends?.forEach { frd ->
                                        orderAdapter.data.forEach { msg ->
                                            if (frd.account
                                                == msg.recentContactWrapper?.recentContact?.contactId
                                            ) {
                                                isChange = true
                                            }
                                        }
                                    }
                                }
                                if (isChange) {
                                    orderMessageAdapter.notifyDataSetChanged()
                                }
                            } else {
                                //好友关系变更后重新排序刷新
                                var isChange = false
                                arg.addedOrUpdatedFriends?.forEach { frd ->
                                    chatAdapter.data.forEach { chat ->
                                        if (frd.account
                                            == chat.recentContact.contactId
                                        ) {
                                            isChange = true
                                        }
                                    }
                                }
                                if (isChange) {
                                    scheduleSortChats()
                                }
                            }
                        }
                    }
                }).also { friendObserver = it }, NimService.loggedIn
                )

            // 用户信息更新通知
            NIMClient.getService(UserServiceObserve::class.java)
                .observeUserInfoUpdate((object : Observer<List<NimUserInfo>> {
                    override fun onEvent(list: List<NimUserInfo>) {

                        AppLogger.log(
                            ("会话列表 用户信息更改 observeUserInfoUpdate size " + list.size)
                        )
                        AppLogger.log(
                            "用户信息更改 " + Gson().toJson(
                                list
                            )
                        )
                        if (list.isNotEmpty()) {
                            for (nimUser in list) {
                                if (nimUser.account
                                    != NimService.currentAccount
                                ) {
                                    if (orderMode) {
                                        for (msg in orderMessageAdapter.data) {
                                            if (msg.recentContactWrapper?.recentContact?.contactId
                                                == nimUser.account
                                            ) {
                                                msg.recentContactWrapper?.let { wrapper ->
                                                    wrapper.userInfo = nimUser
                                                    orderMessageAdapter.notifyDataSetChanged()
                                                }
                                            }
                                        }
                                    } else {
                                        for (msg in chatAdapter.data) {
                                            if (msg.recentContact.contactId
                                                == nimUser.account
                                            ) {
                                                msg.userInfo = nimUser
                                                // 更新最近会话
                                                val service =
                                                    NIMClient.getService(
                                                        MsgService::class.java
                                                    )
                                                service.updateRecent(msg.recentContact)
                                            }
                                        }
                                        scheduleSortChats()
                                    }
                                }
                            }
                        }
                    }
                }).also { userInfoObserver = it }, NimService.loggedIn
                )
        } else {
            chatAdapter.setNewData(null)
        }
    }

    @Subscribe
    fun onOrderMessageRefresh(orderMessageRefresh: OrderMessageRefresh) {
        if (orderMode) {
            when (orderMessageRefresh.type) {
                null -> {
                    presenter.loadOrders(true)
                }
                "add_chat" -> {
                    // 为订单会话匹配对应的最近联系人
                    val orders = ArrayList(orderAdapter.data)
                    val contacts = ArrayList(MainActivity.recentContacts)
                    thread(name = "refreshOrderChat") {

                        for (i in 0 until orders.size) {
                            for (j in 0 until contacts.size) {
                                if (orders[i].userId == contacts[j].userId) {
                                    orders[i].recentContactWrapper =
                                        contacts[j]
                                }

                            }

                        }
                        activity?.runOnUiThread {
                            refreshOrderAdapter()
                        }

                    }
                }

                "no_add_chat" -> {
                    refreshOrderAdapter()
                }
                else -> {
                    presenter.loadOrders(true)
                }
            }

        }
    }

    /**
     * 接单会话一页数据：在后台线程匹配最近联系人后刷新列表
     */
    fun mergeDatas(datas: MutableList<IMOrderBean>, refresh: Boolean, loadAll: Boolean) {
        thread(block = OrderMergeAction(datas, this, refresh, loadAll))
    }

    override fun removeOrderByUserId(userId: Int) {
        orderAdapter.data.removeAll { it.userId == userId }
        refreshOrderAdapter()
    }

    private fun refreshOrderAdapter() {
        orderMessageAdapter.notifyDataSetChanged()

    }

    override fun onResume() {
        super.onResume()
        val chatPresenter = presenter
        chatPresenter.addDisposable(
            chatPresenter.userRepository.getBaseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiResponseConsumer(null, null, null), AsyncErrorLogger(null))
        )
    }


    fun refreshOrderChatUnread() {

        thread(name = "refreshOrderChatUnRead") {
            try {
                var chatUnread = 0
                for (i in 0 until MainActivity.pendingIds.size) {
                    for (j in 0 until MainActivity.recentContactsCopy.size) {
                        // 取值前再次检查下标是否越界
                        if (i >= MainActivity.pendingIds.size || j >= MainActivity.recentContactsCopy.size) {
                            break
                        }
                        val id = MainActivity.pendingIds[i]
                        if (id == MainActivity.recentContactsCopy[j].userId.toString()) {
                            chatUnread += MainActivity.recentContactsCopy[j].recentContact.unreadCount
                        }
                    }
                }
                TaskCounts.buffCount = chatUnread
                EventBus.getDefault().post(OnUnReadTotalChangedEvent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun refreshTotalUnread() {
        TaskCounts.tipCount =
            NIMClient.getService(
                MsgService::class.java
            ).getTotalUnreadCount(true)
        EventBus.getDefault().post(OnUnReadTotalChangedEvent())
    }

    fun scheduleSortChats() {
        activity?.runOnUiThread { sortAndRefreshChats() }
    }

    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        if (isResumed) {
            binding.chatMessageRecyclerView.scrollToPosition(0)
        }
    }
}
