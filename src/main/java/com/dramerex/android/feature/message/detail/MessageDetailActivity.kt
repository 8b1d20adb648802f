package com.dramerex.android.feature.message.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.session.NimService
import app.chat.session.UnreadCountClearCallback
import app.imagepicker.ui.ImagePicker
import app.message.detail.callback.DetailClickConsumer
import app.message.detail.callback.ImageSendListener
import app.message.detail.callback.IncomingMessageObserver
import app.message.detail.callback.MessageDetailView
import app.message.detail.callback.MessagePageConsumer
import app.message.detail.callback.MessageSendFailureHandler
import app.message.detail.callback.MessageSendResultCallback
import app.message.detail.callback.OrderListResponseConsumer
import app.message.detail.callback.UserLoadCallback
import app.message.detail.callback.WalletConsumer
import app.message.detail.listener.OnExpressionSelectListener
import app.message.detail.listener.OnTextSelectListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMessageDetailBinding
import com.dramerex.android.entity.dto.ImGameDTO
import com.dramerex.android.entity.dto.ImOrderDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.EmeowEmoji
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.message.detail.adapter.MessageDetailAdapter
import com.dramerex.android.feature.message.detail.emoji.BigEmojiFragment
import com.dramerex.android.feature.message.detail.emoji.EmojiFragment
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * 聊天详情：与一个用户的单聊。
 * Route extras: "userId" (the other user's id) and "accountId" (their IM account; empty when the
 * caller does not know it, and then it is fetched from the server).
 */
@Route(path = "/router/messageDetail")
class MessageDetailActivity : AbsDaggerCompatActivity(), MessageDetailView {

    companion object {
        private const val REQUEST_CAMERA = 0x4D44

        /**
         * Opens the chat with userId. accountId is the IM session id when the caller already has it.
         */
        @JvmStatic
        @JvmOverloads
        fun start(userId: Int, accountId: String = "") {
            ARouter.getInstance().build("/router/messageDetail")
                .withInt("userId", userId)
                .withString("accountId", accountId)
                .navigation()
        }

        /**
         * A dialog with the message (or the default "say hi first" hint when it is null) and one
         * button that closes it.
         */
        @JvmStatic
        fun showHiDialog(message: String?, activity: MessageDetailActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            AlertDialog.Builder(activity)
                .setMessage(message ?: activity.getString(R.string.chat_call_need_follow_hint))
                .setPositiveButton(R.string.chat_ok, null)
                .show()
        }

        @JvmStatic
        fun openAlbum(activity: MessageDetailActivity) {
            ImagePicker.openImagePicker(activity, 9, ImageSendListener(activity))
        }

        /**
         * The platform camera returns a thumbnail; it is written to the cache and sent as an image
         * message through the same path as album images.
         */
        @JvmStatic
        fun openCamera(activity: MessageDetailActivity) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(intent, REQUEST_CAMERA)
            } else {
                activity.showMessage(activity.getString(R.string.chat_no_camera))
            }
        }

        /**
         * Opens panel 1 (skills) or 2 (tools), or closes the panel with 0, after the keyboard has
         * gone down.
         */
        @JvmStatic
        fun switchGirlList(activity: MessageDetailActivity, panel: Int) {
            activity.binding.panelLayout.postDelayed({ activity.changeGirlListVisibility(panel) }, 100)
        }
    }

    lateinit var presenter: MessageDetailPresenter

    val binding: ActivityMessageDetailBinding by lazy { ActivityMessageDetailBinding.inflate(layoutInflater) }

    val adapter: MessageDetailAdapter = MessageDetailAdapter()

    val bigEmojiFragment: BigEmojiFragment = BigEmojiFragment()

    private val emojiFragment: EmojiFragment = EmojiFragment()

    var detailManager: MessageDetailManager? = null

    /** The channel of the voice call last started from this chat. */
    var channel: String = ""

    /** 0: no panel, 1: skill list, 2: tools, 3: emojis. */
    var currentPanel: Int = 0

    /** Set once the safety notice is closed, so it stays closed for this chat. */
    var activeFlag: Boolean = false

    /** The time of the newest message shown. */
    var lastMessageTime: Long = 0L

    private var receiveObserver: IncomingMessageObserver<List<IMMessage>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        presenter.userId = intent.getIntExtra("userId", 0)
        presenter.contactId = intent.getStringExtra("accountId") ?: ""
        lifecycle.addObserver(presenter)
        detailManager = MessageDetailManager(this).also { lifecycle.addObserver(it) }

        binding.messageDetailRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.messageDetailRecyclerView.adapter = adapter
        // Pulling down at the top loads the older page before the first message shown.
        adapter.loadMoreModule.isEnableLoadMore = false
        binding.messageDetailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1) && adapter.data.isNotEmpty()) {
                    presenter.loadMessageHistory(adapter.data[0].msg.time, false)
                }
                if (isAtBottom(recyclerView)) binding.newMessageHint.visibility = View.GONE
            }
        })

        binding.noticeLayout.visibility = if (activeFlag) View.GONE else View.VISIBLE
        binding.backButton.setOnClickListener { finish() }
        binding.sendButton.setOnClickListener { sendText(binding.messageEditText.text.toString()) }
        binding.emojiButton.setOnClickListener { changeGirlListVisibility(if (currentPanel == 3) 0 else 3) }
        binding.callButton.setOnClickListener { presenter.checkCanCallVoice() }
        binding.gameButton.setOnClickListener {
            presenter.user?.let { user ->
                ARouter.getInstance().build("/router/IMGame").withParcelable("receiveUser", user).navigation(this)
            }
        }
        binding.buffButton.setOnClickListener { loadBuffGifts() }
        arrayOf<View>(
            binding.settingButton, binding.albumButton, binding.cameraButton, binding.skillListButton,
            binding.toolListButton, binding.panelCloseView, binding.noticeCloseButton, binding.newMessageHint
        ).forEach { view ->
            presenter.addDisposable(
                view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(DetailClickConsumer(view, binding, this))
            )
        }

        emojiFragment.listener = object : OnTextSelectListener {
            override fun onTextSelected(text: String) {
                binding.messageEditText.text.insert(binding.messageEditText.selectionStart.coerceAtLeast(0), text)
            }
        }
        bigEmojiFragment.listener = object : OnExpressionSelectListener {
            override fun onExpressionSelected(expressionTagBean: EmeowEmoji.ExpressionTagBean) {
                sendBigEmoji(expressionTagBean)
            }
        }

        loadUser()
        presenter.loadEmeowEmoji()
    }

    /**
     * The user's profile decides the title; UserLoadCallback then fetches the IM account when the
     * route did not carry it, and ends in showUserInfo.
     */
    private fun loadUser() {
        showLoading()
        val userId = presenter.userId
        presenter.addDisposable(
            presenter.userService.getUserDetail(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiResponseConsumer({ UserLoadCallback(presenter, userId).invoke(it as User?) }, null, null),
                    ApiErrorConsumer({ dismiss2() }, presenter))
        )
        presenter.addDisposable(
            presenter.skillService.pageImSkills(ImGameDTO(ps = 20, userId = userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessagePageConsumer<Any>(null, { showSkills() }, null, presenter), ApiErrorConsumer(null, presenter))
        )
    }

    /**
     * Called once the IM account is known: shows the name and status, loads the history and the
     * orders between the two users, and starts receiving this session's messages.
     */
    fun showUserInfo(contactId: String, name: String, onlineStatus: String?) {
        dismiss2()
        binding.titleText.text = name
        binding.onlineStatusText.text = onlineStatus.orEmpty()
        if (contactId.isEmpty()) return
        NIMClient.getService(MsgService::class.java).setChattingAccount(contactId, SessionTypeEnum.P2P)
        NIMClient.getService(MsgService::class.java).clearUnreadCount(contactId, SessionTypeEnum.P2P)
        UnreadCountClearCallback(contactId, null).onSuccess(null)
        presenter.loadMessageHistory(System.currentTimeMillis(), true)
        if (receiveObserver == null) {
            receiveObserver = IncomingMessageObserver(presenter)
            NimService.observeReceiveMessages(receiveObserver!!)
        }
        presenter.addDisposable(
            presenter.orderService.listImOrderRemotes(ImOrderDTO(userId = presenter.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderListResponseConsumer(null, null, null, presenter), ApiErrorConsumer(null, presenter))
        )
    }

    private fun showSkills() {
        if (presenter.skills.isEmpty()) return
        binding.skillBanner.setAdapter(MessageMerchantBannerAdapter(presenter.skills, presenter.user, this))
    }

    /** The orders between the two users, one page each in the banner above the messages. */
    fun showOrders(orders: List<IMRemote.IMRemoteOrder>) {
        binding.orderBanner.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
        binding.orderBanner.setAdapter(MessageOrderBannerAdapter(orders, presenter.user, this))
    }

    /** An order tip arrived as a message: the order it names is refreshed in the banner. */
    fun showOrderTips(order: IMRemote.IMRemoteOrder) {
        val index = presenter.remoteOrders.indexOfFirst { it.orderNo == order.orderNo }
        if (index >= 0) presenter.remoteOrders[index] = order else presenter.remoteOrders.add(0, order)
        showOrders(presenter.remoteOrders)
        order.orderNo?.let { presenter.loadOrderDetail(it) }
    }

    /**
     * 0 closes the panel; 1 shows the skills, 2 the tools, 3 the emojis.
     */
    fun changeGirlListVisibility(panel: Int) {
        currentPanel = panel
        binding.panelLayout.visibility = if (panel == 0) View.GONE else View.VISIBLE
        binding.skillBanner.visibility = if (panel == 1) View.VISIBLE else View.GONE
        binding.toolLayout.visibility = if (panel == 2) View.VISIBLE else View.GONE
        binding.emojiContainer.visibility = if (panel == 3) View.VISIBLE else View.GONE
        if (panel == 3 && supportFragmentManager.findFragmentById(R.id.emojiContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.emojiContainer, emojiFragment)
                .add(R.id.emojiContainer, bigEmojiFragment)
                .hide(bigEmojiFragment)
                .commitAllowingStateLoss()
        }
    }

    fun isAtBottom(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)

    /** Adds a message the user is sending at the end of the list. */
    fun appendMessage(wrapper: IMMessageWrapper) {
        val last = adapter.data.lastOrNull()
        wrapper.showTime = last == null || wrapper.msg.time - last.msg.time > 600000
        adapter.addData(wrapper)
        lastMessageTime = wrapper.msg.time
        binding.messageDetailRecyclerView.scrollToPosition(adapter.data.size)
    }

    /** Redraws the row of a message whose send status changed. */
    fun refreshMessage(wrapper: IMMessageWrapper) {
        val index = adapter.data.indexOf(wrapper)
        if (index >= 0) adapter.notifyItemChanged(index + adapter.headerLayoutCount)
    }

    /** Sends the message again (after the server rejected its remote extension). */
    fun resendMessage(message: IMMessage) {
        val wrapper = adapter.data.firstOrNull { it.msg.uuid == message.uuid } ?: IMMessageWrapper(message)
        wrapper.msg.status = MsgStatusEnum.sending
        refreshMessage(wrapper)
        NimService.sendMessage(message, MessageSendResultCallback(wrapper, presenter), MessageSendFailureHandler(wrapper, presenter, message), true)
    }

    private fun sendText(text: String) {
        if (text.isBlank() || presenter.contactId.isEmpty()) return
        val message = MessageBuilder.createTextMessage(presenter.contactId, SessionTypeEnum.P2P, text)
        send(message)
        binding.messageEditText.setText("")
    }

    /** A big emoji goes out as a text-image message carrying the picture as IMEmojiImage's file (square). */
    private fun sendBigEmoji(bean: EmeowEmoji.ExpressionTagBean) {
        if (presenter.contactId.isEmpty()) return
        val message = MessageBuilder.createTextMessage(presenter.contactId, SessionTypeEnum.P2P, bean.imageUrl ?: "")
        message.remoteExtension = hashMapOf<String, Any>("msgType" to "IM_TEXT_IMAGE", "file" to hashMapOf<String, Any>("w" to 128, "h" to 128, "url" to (bean.imageUrl ?: "")))
        send(message)
    }

    private fun send(message: IMMessage) {
        val wrapper = IMMessageWrapper(message)
        wrapper.msg.status = MsgStatusEnum.sending
        appendMessage(wrapper)
        NimService.sendMessage(message, MessageSendResultCallback(wrapper, presenter), MessageSendFailureHandler(wrapper, presenter, message))
    }

    /** The buff sheet: the wallet balance first, then the gift lists (WalletConsumer and on). */
    private fun loadBuffGifts() {
        showLoading()
        presenter.addDisposable(
            presenter.walletService.getWallet("https://pay.app.example/web/wallet/get")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WalletConsumer<Any>(null, { dismiss2() }, null, presenter), ApiErrorConsumer({ dismiss2() }, presenter))
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) return
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return
        val file = File(cacheDir, "chat_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        if (presenter.contactId.isEmpty()) return
        send(MessageBuilder.createImageMessage(presenter.contactId, SessionTypeEnum.P2P, file))
    }

    override fun onDestroy() {
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        receiveObserver?.let { NimService.stopObservingReceiveMessages(it) }
        super.onDestroy()
    }
}
