/*
 * Holds the chat session state that the login, kick and status callbacks read and write: loggedIn,
 * current account, login time, sync status and the published-event list. It wraps NIM SDK services
 * for publishing and subscribing online-status events, fetching user info, querying, pulling and
 * sending messages, and logging out. Caller observers are never handed to the SDK directly. Each
 * is wrapped once in a logging or filtering class, and loggedIn decides whether an observe call
 * registers or unregisters that wrapper. Logout resets state before unregistering, because those
 * calls read loggedIn as their flag.
 */
package app.chat.session

import app.helper.PreferencesStore
import app.log.AppLogger
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.vo.PublishEvent
import com.dramerex.android.event.OnNimLoginEvent
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.event.EventSubscribeService
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver
import com.netease.nimlib.sdk.event.model.Event
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 云信sdk操作辅助类
 */
object NimService {
    /**
     * LoginCallback and LoggedInObserver set this true and logout sets it false. Every observe
     * method uses it to choose between registering and unregistering.
     */
    var loggedIn: Boolean = false
    //登陆时间戳
    var loginTimeMillis = 0L

    //当前登录的云信账号
    var currentAccount = ""

    //登录数据同步状态
    var loginSyncStatus = LoginSyncStatus.NO_BEGIN

    /**
     * 登出
     */
    fun logout() {
        // Only entries recorded by EventChangedObserver are cleared here. Its empty-list check
        // then records the first batch after the next login again.
        publishedEvents.clear()
        // OFFLINE is published before AuthService.logout, while the session can still send it.
        publishOnlineStatus("OFFLINE")
        NIMClient.getService(AuthService::class.java).logout()
        loginSyncStatus = LoginSyncStatus.NO_BEGIN
        // This must be false before the two observe calls below, so they unregister the kick and
        // online-status observers that LoginCallback registered.
        loggedIn = false
        loginTimeMillis = 0L
        //通知拔出用户信息
        EventBus.getDefault().post(OnNimLoginEvent())
        NIMClient.getService(AuthServiceObserver::class.java).observeOtherClients(KickOtherClientsObserver, loggedIn)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(OnlineStatusObserver, loggedIn)
        // Clears the token and account that LoginCallback saved.
        EpalApplication.instance.let {
            PreferencesStore.putString(context = it, fileName = "com.dramerex.Login", key = "com.dramerex.nimToken", value = "")
            PreferencesStore.putString(context = it, fileName = "com.dramerex.Login", key = "com.dramerex.nimAccount", value = "")
        }
    }

    /**
     * Entries are added in EventChangedObserver and removed in logout. Copy-on-write lets those
     * changes run while the list is being iterated.
     */
    val publishedEvents = CopyOnWriteArrayList<PublishEvent>()

    /**
     * Only logs the outcome; callers of publishOnlineStatus get no result.
     */
    class PublishEventCallback(val onlineStatus: String) : RequestCallback<Event> {

        override fun onSuccess(param: Event?) {
            AppLogger.log("publishEventValue Success - $onlineStatus")
        }

        override fun onFailed(code: Int) {
            AppLogger.log("publishEventValue onFailed - $code")
        }

        override fun onException(exception: Throwable) {
            AppLogger.log("publishEventValue exception - ${exception.localizedMessage}")
        }

    }

    //发布用户信息
    fun publishOnlineStatus(onlineStatus: String) {
        // Unknown strings fall back to the OFFLINE type: "" gives 10011, while "RESTING" gives
        // 10030.
        val eventType = when (onlineStatus) {
            "ONLINE" -> 10010
            "OFFLINE" -> 10011
            "IN_THE_GAME" -> 10020
            "RESTING" -> 10030
            else -> 10011
        }
        // The expiry is 60*60*24*7 = 604800, one week in seconds.
        val event = Event(1, eventType, 60L * 60 * 24 * 7)
        // The event also reaches subscribers who are offline, and it is synced to this account's
        // other clients.
        event.isBroadcastOnlineOnly = false
        event.isSyncSelfEnable = true
        AppLogger.log("publishEventValue  - ${Gson().toJson(event)}")
        NIMClient.getService(EventSubscribeService::class.java)
            .publishEvent(event).setCallback(PublishEventCallback(onlineStatus))
    }


    /**
     * 订阅用户状态
     */
    fun subscribeOnlineStatus(accounts: MutableList<String>) {

        // The event type and expiry match those in publishOnlineStatus. Syncing the current value
        // means subscribers get each publisher's latest status right away, not only later changes.
        val request = EventSubscribeRequest().apply {
            eventType = 1
            expiry = 60L * 60 * 24 * 7
            isSyncCurrentValue = true
            publishers = accounts
        }
        NIMClient.getService(EventSubscribeService::class.java).subscribeEvent(request)
            .setCallback(SubscribeEventCallback())
    }

    /**
     * Only logs the result; the code and exception are ignored.
     */
    class SubscribeEventCallback : RequestCallbackWrapper<MutableList<String>>() {
        override fun onResult(code: Int, result: MutableList<String>?, exception: Throwable?) {

            AppLogger.log("subscribeEvent:${Gson().toJson(result)}" )
        }
    }

    /**
     * 观察用户状态
     */
    fun observeOnlineStatus(observer: Observer<List<Event>?>) {

        // The register flag follows loggedIn. Each observer is wrapped once in an
        // EventChangedObserver, and the same wrapper is used to unregister it.
        val wrapper = wrapperToToggle(eventChangedObservers, observer, ::EventChangedObserver) ?: return
        // With loggedIn true this registers the new wrapper; with false it unregisters the one
        // kept from login.
        NIMClient.getService(EventSubscribeServiceObserver::class.java).observeEventChanged(wrapper, loggedIn)
    }

    /**
     * Maps each caller observer to its single wrapper. An entry exists exactly while that wrapper
     * is registered.
     */
    private val eventChangedObservers = HashMap<Observer<List<Event>?>, EventChangedObserver>()

    /**
     * The wrapper to register (made and kept on log-in) or to unregister (dropped on log-out) for the
     * observer; null when it already stands as loggedIn asks, so nothing is registered twice.
     */
    private fun <O, W> wrapperToToggle(wrappers: HashMap<O, W>, observer: O, wrap: (O) -> W): W? = when {
        // Case trace: logged in with no entry yields a new stored wrapper; a repeat call finds
        // true == true and yields null. Logged out with an entry removes and returns it; without
        // one yields null.
        loggedIn == wrappers.containsKey(observer) -> null
        loggedIn -> wrap(observer).also { wrappers[observer] = it }
        else -> wrappers.remove(observer)
    }

    class EventChangedObserver(private val observer: Observer<List<Event>?>) : Observer<MutableList<Event>> {
        override fun onEvent(events: MutableList<Event>) {

            AppLogger.log("observeEventChanged:${Gson().toJson(events)}" )
            // A batch is recorded when it has more than one event or nothing is recorded yet.
            // Example: a first single-event batch is recorded, but later single-event batches are
            // only forwarded. Both branches forward every batch.
            if (events.size > 1 || publishedEvents.isEmpty()) {
                events.forEach {
                    publishedEvents.add(PublishEvent(it.publisherAccount, it.eventValue))
                }
                observer.onEvent(events)
            } else {
                observer.onEvent(events)
            }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(account: String) = NIMClient.getService(UserService::class.java).getUserInfo(account)

    /**
     * 获取信息
     */
    fun getFriend(account: String) = NIMClient.getService(FriendService::class.java)?.getFriendByAccount(account)

    /**
     * 获取用户信息
     */
    fun fetchUserInfos(infos : List<String>,wrapper: RequestCallbackWrapper<in List<NimUserInfo>>? = null) {

        // The optional wrapper gets results only through FetchUserInfoCallback's filter.
        NIMClient.getService(UserService::class.java).fetchUserInfo(infos).setCallback(FetchUserInfoCallback(wrapper))
    }

    class FetchUserInfoCallback(private val wrapper: RequestCallbackWrapper<in List<NimUserInfo>>?) :  RequestCallbackWrapper<List<NimUserInfo>>() {
        override fun onResult(code: Int, result: List<NimUserInfo>?, e: Throwable?) {
            AppLogger.log("fetchUserInfo${Gson().toJson(result)}" )
            // Only code 200 with a non-empty list reaches the caller; any other result is dropped
            // with no call at all.
            if (code.toShort() != 200.toShort() || (result == null || result.isEmpty())) {
                return
            }
            wrapper?.onResult(code,result,e)
        }
    }


    /**
     * 是否接受推送
     */
    fun isMessageNotifyEnabled(account: String) = NIMClient.getService(FriendService::class.java).isNeedMessageNotify(account)


    /**
     * 获取最后一条消息
     */
    fun queryLastMessage(accountId: String) = NIMClient.getService(MsgService::class.java).queryLastMessage(accountId, SessionTypeEnum.P2P)


    class QueryMessageCallback(private val callback:  RequestCallbackWrapper<in List<IMMessage>>) : RequestCallbackWrapper<List<IMMessage>>() {
        override fun onResult(code: Int, list: List<IMMessage>?, e: Throwable?) {
            AppLogger.log("queryMessageListBySubtype :${Gson().toJson(list)}" )
            // Unlike FetchUserInfoCallback, an empty list is still passed on; only a null list or
            // a non-200 code is dropped.
            if (code.toShort() != 200.toShort() || list == null) {
                return
            }
            callback.onResult(code,list,e)
        }
    }

    //查询仅文本消息内容:
    fun queryTextMessages(message: IMMessage?, callback:  RequestCallbackWrapper<in List<IMMessage>>) {
        // Asks for text messages with the given message as anchor; results pass through
        // QueryMessageCallback's filter.
        NIMClient.getService(MsgService::class.java).queryMessageListBySubtype(MsgTypeEnum.text, message, 1, 0)
            .setCallback(QueryMessageCallback(callback))
    }

    /**
     * 拉取云端历史消息：time 之前的 50 条，从新到旧
     */
    fun pullMessageHistory(contactId: String, time: Long, callback: RequestCallbackWrapper<List<IMMessage>>) {
        // The empty message only anchors the query at time. Up to 50 older messages are pulled and
        // the final true asks the SDK to store them locally.
        val anchor = MessageBuilder.createEmptyMessage(contactId, SessionTypeEnum.P2P, time)
        NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(anchor, 0, 50, QueryDirectionEnum.QUERY_OLD, true)
            .setCallback(HistoryMessagesCallback(callback))
    }

    /**
     * 发送消息
     */
    fun sendMessage(message: IMMessage, callback: RequestCallbackWrapper<Void?>, onFailure: ((Int) -> Unit)? = null, resend: Boolean = false) {
        // With resend true the SDK sends the given message again instead of as new.
        NIMClient.getService(MsgService::class.java).sendMessage(message, resend).setCallback(SendMessageCallback(callback, onFailure))
    }

    class SendMessageCallback(private val callback: RequestCallbackWrapper<Void?>, private val failure: ((Int) -> Unit)?) : RequestCallbackWrapper<Void>() {
        override fun onResult(code: Int, p1: Void?, p2: Throwable?) {
            AppLogger.log("sendP2PMessage code:" + code)
            // Code 200 goes to callback; any other code goes only to failure, without the
            // exception. With failure null, a failed send is silent.
            if (code.toShort() == 200.toShort()) {
                callback.onResult(code, p1, p2)
            } else {
                failure?.invoke(code)
            }
        }
    }


    /**
     * 注册/注销消息状态改变监听
     */
    fun observeMsgStatus(observe: Observer<IMMessage>) {
        val wrapper = wrapperToToggle(msgStatusObservers, observe, ::MsgStatusObserver) ?: return
        // Same register-or-unregister rule as observeOnlineStatus, keyed in msgStatusObservers.
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(wrapper, loggedIn)
    }

    private val msgStatusObservers = HashMap<Observer<IMMessage>, MsgStatusObserver>()

    class MsgStatusObserver(private val observer: Observer<IMMessage>) : Observer<IMMessage> {
        override fun onEvent(message: IMMessage) {
            AppLogger.log("observeMsgStatus:" + Gson().toJson(message))
            AppLogger.log("send123 Status ${message.uuid} - ${message.status} - ${message.time}")
            // Sending and failed states are dropped, so callers see a message only once it reaches
            // success.
            if (message.status == MsgStatusEnum.success) {
                observer.onEvent(message)
            }
        }
    }

    fun observeReceiveMessages(observe: Observer<List<IMMessage>>) {
        val wrapper = wrapperToToggle(receiveMessageObservers, observe, ::ReceiveMessageObserver) ?: return
        // Registers or unregisters by loggedIn through wrapperToToggle, like the other observe
        // methods.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(wrapper, loggedIn)
    }

    private val receiveMessageObservers = HashMap<Observer<List<IMMessage>>, ReceiveMessageObserver>()

    /** Unregisters the observer's wrapper whatever loggedIn says, for a screen that is closing. */
    fun stopObservingReceiveMessages(observe: Observer<List<IMMessage>>) {
        // With no stored wrapper nothing happens. After removal, a later observe call while logged
        // in registers a fresh wrapper.
        val wrapper = receiveMessageObservers.remove(observe) ?: return
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(wrapper, false)
    }

    class ReceiveMessageObserver(private val observer: Observer<List<IMMessage>>) : Observer<List<IMMessage>> {

        override fun onEvent(imMessages: List<IMMessage>) {
            AppLogger.log("observeReceiveMessage:" + Gson().toJson(imMessages))
            // Every batch is passed on unfiltered; the wrapper only adds logging.
            observer.onEvent(imMessages)
        }
    }
}
