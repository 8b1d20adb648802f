/*
 * Drives the message detail screen. It calls the injected APIs and the IM history service, merges
 * paired responses, and writes the results straight into the view. The view is cast to
 * MessageDetailActivity to reach its emoji fragment, message adapter and order tips. Each RxJava
 * request runs on the IO scheduler, is observed on the main thread, and registers its Disposable
 * with addDisposable. view and contactId must be set before the load methods run.
 */
package com.dramerex.android.feature.message.detail

import app.account.CatApi
import app.account.MeetApi
import app.account.OrderApi
import app.account.RoomApi
import app.account.SkillApi
import app.account.UserApi
import app.account.WalletApi
import app.chat.session.NimService
import app.log.AppLogger
import app.message.detail.callback.CallVoiceResponseConsumer
import app.message.detail.callback.ErrorToastConsumer
import app.message.detail.callback.MessageDetailView
import app.message.detail.callback.CheckCanCallVoiceHideLoadingAction

import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.AccidBean
import com.dramerex.android.entity.response.CheckCanCallVoice
import com.dramerex.android.entity.response.EmeowEmoji
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.dramerex.android.entity.vo.OrdersAndAccidTips
import com.dramerex.android.feature.message.detail.adapter.MessageDetailAdapter
import com.dramerex.android.feature.message.detail.emoji.BigEmojiFragment
import com.google.gson.Gson
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

class MessageDetailPresenter : AbsPresenter() {
    @Inject
    lateinit var userService: UserApi

    @Inject
    lateinit var walletService: WalletApi

    @Inject
    lateinit var roomService: RoomApi

    @Inject
    lateinit var meetService: MeetApi

    @Inject
    lateinit var orderService: OrderApi

    @Inject
    lateinit var skillService: SkillApi

    @Inject
    lateinit var catService: CatApi

    /**
     * Conversation id sent to the history query. It stays empty until a caller assigns it.
     */
    var contactId: String = ""
    var userId: Int = 0
    var avatarUrl: String = ""
    var otherHead: String = ""
    var nickname: String = ""
    var skills: ArrayList<Skill> = arrayListOf()
    var skillList: ArrayList<Skill> = arrayListOf()
    /**
     * Must be assigned before any method runs. loadEmeowEmoji, loadMessageHistory and
     * handleOrderMessage cast it to MessageDetailActivity.
     */
    lateinit var view: MessageDetailView
    var createTime: String? = null
    var serviceName: String = ""

    var pageIndex = 0
    var pageSize = 0
    var loading: Boolean = false

    var remoteOrders = arrayListOf<IMRemote.IMRemoteOrder>()
    var user: User? = null

    companion object {
        // 处理下单TIP
        @JvmStatic
        fun handleOrderMessage(presenter: MessageDetailPresenter, msg: IMMessage) : Boolean {
            // Stays true when the extension is missing, cannot be parsed, has another type, or the
            // view cast fails, because every exception is swallowed below.
            var takeOrderTipsPlain = true
            msg.remoteExtension?.let {
                try {
                    // The extension map is serialized back to JSON and parsed into IMRemote only
                    // to read its type.
                    val remote = Gson().fromJson(
                        Gson().toJson(msg.remoteExtension),
                        IMRemote::class.java
                    )
                    // For example, a message whose extension type is "200" is parsed again as
                    // IMRemoteOrder and shown as an order tip, and the method returns false.
                    if (remote.type == "200" || remote.type == "300") {//IM里有两个单子相关的Tips
                        val order = Gson().fromJson(
                            Gson().toJson(msg.remoteExtension),
                            IMRemote.IMRemoteOrder::class.java
                        )
                        AppLogger.d(Gson().toJson(msg.remoteExtension))
                        val view = presenter.view as MessageDetailActivity
                        view.showOrderTips(order)
                        takeOrderTipsPlain = false
                    }
                } catch (e: Exception) {
                }
            }
            return takeOrderTipsPlain
        }

        //查询是否在频道中和是否关注，两者缺一不可
        @JvmStatic
        fun zipCanCallVoice(
            isCanConnect: Response<*>,
            canCall: Response<*>
        ): Response<CheckCanCallVoice> {
            // Both responses must be OK. The kept flag comes from canCall, the mutual-follow
            // response, and the second field is always false.
            if (isCanConnect.isOk && canCall.isOk) {
                // Null or non-Boolean data fails this cast. Like the ApiException below, that
                // error reaches the subscriber's error consumer.
                val callVoiceTipResult = CheckCanCallVoice(canCall.data as Boolean, false)
                return Response.createZipData(callVoiceTipResult)
            }
            throw ApiException(Response.createZipErrorMsg(isCanConnect, canCall))
        }
        // 组织单子信息和TIP
        @JvmStatic
        fun zipOrdersAndTips(
            response1: Response<*>,
            response2: Response<*>
        ): Response<OrdersAndAccidTips> {
            // If either response fails, a message combined from both is thrown as an ApiException.
            if (!response1.isOk || !response2.isOk) {
                throw ApiException(Response.createZipErrorMsg(response1, response2))
            }
            // response1 data is taken as the order list and may be null. response2 data must be an
            // AccidBean, whose tipsBl becomes the tips value.
            val ordersAndAccidTips = OrdersAndAccidTips(
                response1.data as List<IMRemote.IMRemoteOrder>?,
                (response2.data as AccidBean).tipsBl
            )
            return Response.createZipData(ordersAndAccidTips)
        }
    }

    /**
     * check If Can Call Voice
     */
    fun checkCanCallVoice() {
        // Shown before the requests start. The hideLoading action hides it on both success and
        // failure.
        view.showLoading()

        // zip接口，全部返回成功时才走下一步
        val zipped = Observable.zip(
            roomService.kickRoomUser(
                "https://chatroom.app.example/agora/check_user_in_channel",
                SimpleUserDTO(userId)
            ).subscribeOn(Schedulers.io()),
            userService.isFollowedEachOther(SimpleUserDTO(userId))
                .subscribeOn(Schedulers.io()),
            BiFunction<Response<Any>, Response<Boolean>, Response<CheckCanCallVoice>> { t1, t2 ->
                MessageDetailPresenter.zipCanCallVoice(t1, t2)
            }
        )
        // The success consumer and the error consumer share one hide-loading action.
        val hideLoading = CheckCanCallVoiceHideLoadingAction(this)
        // Each source already subscribes on IO, so the two checks run in parallel. zip waits for
        // one item from each. A failure in either request or in zipCanCallVoice goes to
        // ErrorToastConsumer.
        zipped
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallVoiceResponseConsumer(null, hideLoading, null, this),
                ErrorToastConsumer(hideLoading, this)
            ).also { addDisposable(it) }
    }

    fun loadEmeowEmoji() {
        // No errorHandler is given. A non-OK code other than the login one therefore becomes an
        // ApiException, which ApiErrorConsumer shows through the view.
        catService.getEmojis(
            CatDressDTO("EMEOW",""),
            "https://cat.app.example/web/query/user-expression"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ApiResponseConsumer(
                    {
                        // Null data skips the update. UnitAction as onFinally does nothing
                        // afterwards.
                        val emoji = it as EmeowEmoji?
                        if (emoji != null) {
                            val view = this.view as MessageDetailActivity
                            val fragment: BigEmojiFragment = view.bigEmojiFragment
                            emoji.userExpressionTagOutputs?.forEach { output ->
                                if (output.type == "EMEOW") {
                                    // If several outputs have type EMEOW, the last one wins. A
                                    // null acquire counts as locked.
                                    fragment.unlocked = output.acquire ?: false
                                }
                            }
                            // Each successful load replaces the fragment's list with
                            // expressionTag.
                            fragment.adapter.setList(emoji.expressionTag)
                        }
                    },
                    UnitAction,
                    null
                ),
                ApiErrorConsumer(UnitAction, this)
            )
            .also { addDisposable(it) }
    }

    /**
     * When tag is true the call is a refresh and queries time + 1. When tag is false the page is
     * put in front of the current items.
     */
    fun loadMessageHistory(time: Long, tag : Boolean) {
        NimService.pullMessageHistory(
            contactId = this.contactId,
            time = if (tag) (time + 1) else time,
            callback = object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>, exception: Throwable?) {
                    val isRefresh = tag
                    val list = result
                    val converted = ArrayList<IMMessageWrapper>()
                    // Lists of zero or one item are only copied. Longer lists are reversed in a
                    // mutable copy, which leaves result untouched.
                    val copy = if (list.size <= 1) list.toList() else {
                        list.toMutableList().apply {
                            // 倒序排列
                            Collections.reverse(this)
                        }
                    }

                    copy.forEach {
                        // Only text and image messages become wrappers. Dropped messages still
                        // count toward the page-size check below.
                        if (it.msgType == MsgTypeEnum.text || it.msgType == MsgTypeEnum.image)
                            converted.add(IMMessageWrapper(it, serviceName = this@MessageDetailPresenter.serviceName))
                    }
                    // UI
                    converted.forEachIndexed {
                            index, item ->
                        // 每 10 Minutes，添加一个时间
                        if (index != converted.size - 1) {
                            val curItem = item
                            val nextItem = converted[index + 1]
                            // Times 1,000,000 and 1,700,000 differ by 700,000, which is more than
                            // 600,000, so the next item shows its time. A gap of exactly 600,000
                            // does not. The last item has no successor and is skipped.
                            if (nextItem.msg.time - curItem.msg.time > 600000) {
                                nextItem.showTime = true
                            }
                        }
                    }
                    // Based on the unfiltered result size. A page of 50 that filtering shrinks
                    // still counts as full.
                    val noMore = list.size < 50
                    val activity = this@MessageDetailPresenter.view as MessageDetailActivity
                    val adapter: MessageDetailAdapter = activity.adapter
                    if (isRefresh) {
                        adapter.setList(converted)
                        // Scrolls to converted.size, which is one past the last index of the new
                        // list.
                        activity.binding.messageDetailRecyclerView.scrollToPosition(converted.size)
                    } else {
                        // Inserts the page in front of the existing items and redraws the whole
                        // list.
                        activity.adapter.data.addAll(0, converted)
                        adapter.notifyDataSetChanged()
                    }
                    if (noMore) {
                        if (converted.isNotEmpty()) {
                            // These flags are set on wrappers the adapter already holds, so a
                            // second notify is needed to draw them.
                            converted[0].showTime = true
                            converted[0].showServiceName = true
                            adapter.notifyDataSetChanged()
                        }
                        // After the final page, paging from the adapter is turned off.
                        adapter.loadMoreModule.isEnableLoadMore = false
                    }
                }
            })
    }

    /**
     * Builds the markOrderRead request body with userType explicitly null.
     */
    fun createOrderDto(orderNo: String): SimpleOrderDTO {
        return SimpleOrderDTO().apply {
            this.orderNo = orderNo
            this.userType = null
        }
    }

    /**
     * Only marks the order as read. Success is ignored, the login code still redirects, and other
     * failures are just logged by DefaultErrorConsumer.
     */
    fun loadOrderDetail(orderNo: String) {
        orderService.markOrderRead(
            createOrderDto(orderNo)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DefaultResponseConsumer(null, null, null),
                DefaultErrorConsumer(null)
            )
            .also { addDisposable(it) }
    }
}
