/*
 * Drives the chat message list screen. It loads order pages from topicService, and on a refresh it
 * also loads the IM user list. It reads recent contacts from the NIM MsgService and then the
 * server session list. It deletes a conversation both in NIM and on the server. Network results
 * are observed on the main thread and passed to the view through the consumer classes, and each
 * subscription is handed to addDisposable. pageNum is advanced by loadOrders, while lastUpdateTime
 * and localData are rewritten by loadRecentSessions.
 */
package com.dramerex.android.feature.message.chatmessage

import app.account.ImOrderApi
import app.account.UserApi
import app.chat.session.DeleteSessionCallback
import app.chat.session.NimService
import app.chat.session.RecentContactsCallback
import app.message.chat2.ChatViewLink
import app.message.chat2.NoOpAction
import app.message.chat2.PageableHandler
import app.message.chat2.RecentSessionCallback
import app.message.chat2.ResponseErrorHandler
import app.message.chat2.ResponseHandler
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ImSearchOrderDTO
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.entity.response.IMOrderBean
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class ChatMessagePresenter : AbsPresenter() {

    /**
     * The lateinit fields must be assigned before use: topicService before deleteSession or
     * loadOrders, and view before any order result arrives, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ChatViewLink
    lateinit var topicService: ImOrderApi
    lateinit var userRepository: UserApi
    /**
     * Upper time bound passed to queryMySessionList. Only a refresh changes it, so a non-refresh
     * call reuses the last refreshed value.
     */
    var lastUpdateTime: Long = 0
    /**
     * Cleared on every recent-contacts result and refilled only when refresh is true and contacts
     * exist.
     */
    val localData: ArrayList<RecentContactWrapper> = ArrayList()
    /**
     * The page number the next listImOrders call will request. It starts at 1 and is reset to 1 by
     * a refresh.
     */
    private var pageNum = 1

    /**
     * When accountId is null, all local and NIM server cleanup is skipped, but the server order
     * deletion for userId still runs.
     */
    fun deleteSession(accountId: String?, userId: Int) {
        if (accountId != null) {

            //Clears all messages from the conversation panel.
            NIMClient.getService(MsgService::class.java)
                .clearChattingHistory(accountId, SessionTypeEnum.P2P)
            //Deletes all the message records of a point to point conversation from the server
            NIMClient.getService(MsgService::class.java)
                .clearServerHistory(accountId, SessionTypeEnum.P2P, true)
            //Deletes Session Tabs
            NIMClient.getService(MsgService::class.java)
                .deleteRecentContact2(accountId, SessionTypeEnum.P2P)
            //delete session that saved in server
            NIMClient.getService(MsgService::class.java)
                .deleteMySession(arrayOf("p2p|$accountId"))
                .setCallback(DeleteSessionCallback())
        }

        // DeleteUserResponseConsumer gets a null next, so on success it removes the user's order
        // from the view by userId. Failures are only logged.
        val disposable = topicService.deleteImOrder(SimpleUserDTO(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteUserResponseConsumer(null, null, null, this, userId)
                , ErrorLoggingConsumer(null)
                , Functions.EMPTY_ACTION
                , Functions.emptyConsumer())

        addDisposable(disposable)
    }

    fun loadOrders(refresh: Boolean) {
        // A refresh also requests page 1 of the IM users with size 100. That request is not
        // chained to the orders request below, so the two results may arrive in either order.
        when (refresh) {
            true -> {
                pageNum = 1
                val observable: Observable<Response<Pageable<Int>>> =
                    topicService.listImUsers(PageQuery.Page().apply {
                        pn = 1
                        ps = 100
                    })
                val complete = NoOpAction

                val disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseHandler<Any?>(PageableHandler(this) as (Any?) -> Unit, complete, null)
                            , ResponseErrorHandler(complete)
                            , Functions.EMPTY_ACTION
                            , Functions.emptyConsumer())

                addDisposable(disposable)
            }
            false -> Unit
        }

        // A no-op completion, used for both the success and the error consumers.
        val complete: () -> Unit = { Unit }
        val dto = ImSearchOrderDTO().apply {
            pn = pageNum
        }

        // The dto is built before subscribing, so the request uses pageNum as it was at call time.
        val observable: Observable<Response<Pageable<IMOrderBean>>> = topicService.listImOrders(dto)
        val next: (Any?) -> Unit = {
            @Suppress("UNCHECKED_CAST")
            (it as Pageable<IMOrderBean>?)?.also { page ->
                pageNum = if (page.hasMore()) pageNum + 1 else pageNum
                // A page with null datas is skipped and nothing is merged. pageNum may still have
                // advanced above.
                if (page.datas != null) {
                    (view as ChatMessageFragment).mergeDatas(page.datas!!, refresh, loadAll = !page.hasMore())
                }
            }
            Unit
        }

        // Error codes other than the handled one make PageableResponseConsumer throw ApiException,
        // because no errorCodeInvoke is given. RxJava routes that throw to ErrorCallbackConsumer.
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PageableResponseConsumer(next, complete, null)
                , ErrorCallbackConsumer(complete)
                , Functions.EMPTY_ACTION
                , Functions.emptyConsumer())

        addDisposable(disposable)
    }

    fun loadRecentSessions(refresh: Boolean) {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(RecentContactsCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                // Runs in the NIM callback with the locally stored recent contacts.
                override fun onResult(code: Int, result: List<RecentContact>, exception: Throwable?) {
                    val contacts = result
                    // With no contacts, time stays at the current clock, so a refresh sets
                    // lastUpdateTime to now minus 1.
                    var time = System.currentTimeMillis()

                    val list = ArrayList<RecentContactWrapper>()
                    localData.clear()

                    if (contacts.isNotEmpty()) {
                        // The time of the list's final contact. One millisecond is subtracted
                        // below, so 1000 gives a lastUpdateTime of 999.
                        time = contacts[contacts.size - 1].time

                        // Wrappers are built only on refresh. A non-refresh call passes an empty
                        // list on and leaves localData empty.
                        if (refresh) {
                            contacts.forEach {
                                // Each contact's last message is looked up by contactId for its
                                // wrapper.
                                val lastMsg = NimService.queryLastMessage(it.contactId)

                                list.add(RecentContactWrapper(it, null, lastMsg))
                            }

                            val list1 = ArrayList<String>(contacts.map { it.contactId })
                            // Presence is subscribed for every contact id in the result.
                            NimService.subscribeOnlineStatus(list1)
                            localData.addAll(list)
                        }
                    }

                    // query the server-side sessions up to lastUpdateTime
                    if (refresh) {
                        // A non-refresh call keeps the previous lastUpdateTime.
                        lastUpdateTime = time - 1
                    }
                    // Passes the wrappers built here and the refresh flag to
                    // RecentSessionCallback, which receives the server session result.
                    NIMClient.getService(MsgService::class.java)
                        .queryMySessionList(0, lastUpdateTime, 1, 50, 1)
                        .setCallback(RecentSessionCallback(this@ChatMessagePresenter, list, refresh))
                }

            }))
    }
}
