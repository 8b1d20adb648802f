/*
 * Keeps one STOMP websocket client open for the logged-in user and turns its pushes into floating
 * cards, dialogs and EventBus events. connect() builds a client on a newly randomized URL,
 * subscribes to its lifecycle stream, then sends the auth token. A CONNECTED event subscribes to
 * three user topics, whose JSON messages are handled on the main thread and passed to
 * PushFloatManager, LevelUpDialogManager or EventBus. Login changes arrive over EventBus and start
 * or tear down the connection. An ERROR followed by CLOSED reconnects automatically, a limited
 * number of times, through the shared flags and counters.
 */
package app.net.config

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.browser.cat.action.LevelUpDialogManager
import app.ext.fromJson
import app.ext.loadCircleImage
import app.ext.safeRegister
import app.ext.setVipFlag
import app.helper.PushFloatManager
import app.helper.SpUtils
import app.model.user.AppUtils
import app.net.config.stomp.LifecycleEvent
import app.net.config.stomp.LifecycleEvent.Type.CLOSED
import app.net.config.stomp.LifecycleEvent.Type.CONNECTED
import app.net.config.stomp.LifecycleEvent.Type.ERROR
import app.net.config.stomp.LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT
import app.net.config.stomp.LifecycleEvent.Type.OPENED
import app.net.config.stomp.StompHeader
import app.net.config.stomp.TopicMessage
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.response.BuyerRecommend
import com.dramerex.android.entity.response.CatLoginPush
import com.dramerex.android.entity.response.CommonMessage
import com.dramerex.android.entity.response.CreatorReward
import com.dramerex.android.entity.response.EpalMatchRecords
import com.dramerex.android.entity.response.EpalUserOnlineRecommend
import com.dramerex.android.entity.response.ManualDispatchRecommend
import com.dramerex.android.entity.response.NoviceMerchantRecommend
import com.dramerex.android.entity.response.TeamInvite
import com.dramerex.android.entity.response.UserRecommend
import com.dramerex.android.entity.response.UserRemindPush
import com.dramerex.android.event.OnBusinessMatchStatusEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnSkillScanBuffEvent
import com.dramerex.android.event.OnUserLevelUpEvent
import com.lzf.easyfloat.EasyFloat
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * A singleton, so every caller and every lifecycle callback reads and writes the same client,
 * flags and subscription set.
 */
object StompManager {
    /**
     * Replaced on each connect() and set to null on logout, so callbacks reach it through ?. or !!
     * and always act on whichever client is current.
     */
    private var client: StompClient? = null
    /**
     * Set to true by an ERROR event and read by the next CLOSED event; nothing in this object sets
     * it back to false.
     */
    private var reconnecting: Boolean = false
    /**
     * Incremented on every CLOSED event, whether or not an error came before it, and never reset
     * in this object, so the limit of automatic reconnects applies to the whole process.
     */
    private var reconnectTimes: Int = 0
    /**
     * Guard read by connect(); login, logout and lifecycle events change it.
     */
    private var isConnected: Boolean = false
    /**
     * Holds the lifecycle subscription and the three topic subscriptions of the current client, so
     * they can all be cancelled together.
     */
    private var subs: CompositeDisposable? = CompositeDisposable()

    /**
     * Runs on the first access to the object, and only then can it receive OnLoginStatusChanged,
     * so the object must be touched before login state changes.
     */
    init {
        EventBus.getDefault().safeRegister(this@StompManager)
    }

    // MARK: - Public
    fun connect() {
        // isConnected is set to true before the client is built, so a second call made meanwhile
        // returns here. A CLOSED, ERROR or other lifecycle event besides OPENED and CONNECTED
        // clears the flag again.
        if (isConnected) return
        // Any exception here is only printed; isConnected then stays true until a lifecycle event
        // clears it, and until then every connect() returns early.
        try {
            this.isConnected = true

            // 随机的 3 位数字与 8 位字母数字路径段
            val url = String.format(
                "%s/app_ws/%s/%s/websocket",
                "https://websocket.service.example",
                List(3) { ('0'..'9').random() }.joinToString(""),
                List(8) { (('a'..'z') + ('A'..'Z') + ('0'..'9')).random() }.joinToString("")
            )

            // The URL gets new random segments on every call, so a reconnect also uses a new path;
            // the previous client is disconnected before it is replaced so it doesn't stay open.
            client?.disconnect()
            client = AppUtils.createConnectionProvider(HttpClientType.OKHTTP, url)
            // Server and client heartbeats use the same interval; a missed server heartbeat shows
            // up as FAILED_SERVER_HEARTBEAT in onLifecycleEvent.
            client?.heartbeat?.serverInterval = 10000
            client?.heartbeat?.clientInterval = 10000

            // The old client's subscriptions are cancelled, and a new container is made because
            // RxJava disposes at once anything added to a disposed CompositeDisposable.
            subs?.dispose()
            subs = CompositeDisposable()

            // BUFFER keeps lifecycle events that arrive faster than the main thread handles them.
            // An error reaches doOnError first and then the error consumer, so onConnectionError
            // and onConnectSubscribeError both run and both call reconnect().
            var disposable = client!!.lifecycle
                .toFlowable(BackpressureStrategy.BUFFER)
                .doOnError { e -> onConnectionError(e!!) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ e -> onLifecycleEvent(e!!) }, { e -> onConnectSubscribeError(e) })
            // The lifecycle subscription is registered before client.connect() below, so the
            // handler is in place when the connection starts.
            subs?.add(disposable)

            // The auth token travels as a STOMP connect header, and it is read fresh on each
            // connect, so a reconnect uses the token current at that moment.
            val headers = ArrayList<StompHeader>()
            headers.add(
                StompHeader(
                    "_tk_",
                    AppUtils.authToken
                )
            )
            client?.connect(headers)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * EventBus's default thread mode runs this on the thread that posted the event.
     */
    @Subscribe
    fun loginStateChanged(loginStatusChanged: OnLoginStatusChanged) {
        // Logging in calls connect(), which returns at once if isConnected is already true.
        // Logging out cancels all subscriptions and drops the client, and clearing isConnected
        // lets the next login connect again.
        if (AppUtils.isLoggedIn()) {
            this.connect()
        } else {
            // subs is left disposed here; the next connect() replaces it before adding anything to
            // it.
            subs?.dispose()
            client?.disconnect()
            client = null
            this.isConnected = false
        }
    }

    // =============== private method ===============

    private fun onConnectionError(it: Throwable) {
        Timber.e("连接异常：" + it + ".message");
        // Asks the current client to reconnect; this object's flags and counters are not changed
        // here.
        client?.reconnect()
    }

    private fun onLifecycleEvent(it: LifecycleEvent) {
        when(it.type) {
            OPENED -> {
                Timber.d("Stomp connection opened")
                // OPENED only marks the socket as up; topics are subscribed on CONNECTED.
                this.isConnected = true
            }
            CONNECTED -> {
                Timber.d("Stomp connection connected")
                this.isConnected = true

                // Topics are subscribed here, not in connect(), so subscription waits until the
                // STOMP session is established. Each rebuild of the client creates new subs, which
                // stops these subscriptions from piling up across reconnects.
                var disposable = client!!.topic("/user/topic/match_request_notify")
                    .doOnError { e -> onMatchRequestError(e!!) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ e -> handleMatchRecord(e!!) }) { e -> onMatchError(e) }
                subs?.add(disposable)

                disposable = client!!.topic("/user/topic/user_recommend")
                    .doOnError { e -> onUserRecommendSubscribeError(e!!) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ e -> handleUserRecommend(e!!) }) { e -> onUserRecommendError(e) }
                subs?.add(disposable)

                // Uses a null-safe chain, unlike the two topics above, and collects the result
                // through let into subs.
                client?.topic("/user/topic/common")
                    ?.doOnError { e -> onSubscribeFailure(e!!) }
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ e -> handleCommonMessage(e!!) }) { e -> onCommonError(e!!) }
                    .let { subs?.add(it!!) }

            }
            ERROR -> {
                Timber.e("Stomp connection error")
                this.isConnected = false
                // Marks the coming CLOSED as one that should trigger an automatic reconnect.
                this.reconnecting = true
            }
            CLOSED -> {
                Timber.d("Stomp connection closed")
                this.isConnected = false
                // Example: after an ERROR, the 1st to 5th CLOSED events give counts 1 to 5, which
                // are below 6, so each calls connect() again; the 6th gives 6 and stops. Closings
                // without an error still raise the count.
                reconnectTimes += 1
                if (reconnecting && reconnectTimes < 6) {
                    val log = "连接异常断开，第${reconnectTimes}次自动重连"
                    // Logs through each planted tree directly rather than through Timber.d.
                    for (tree in Timber.forest()) {
                        tree.d(log)
                    }

                    // isConnected was just cleared, so connect() goes ahead and builds a new
                    // client on a new URL.
                    connect()
                }
            }
            FAILED_SERVER_HEARTBEAT -> {
                // Only logged; isConnected is left as it was.
                Timber.d("Stomp failed server heartbeat")
            }
            else -> {
                // Any other lifecycle type clears the flag, so the next connect() call goes ahead.
                this.isConnected = false
            }
        }
    }

    private fun onConnectSubscribeError(e: Throwable?) {
        Timber.e("stomp连接时subscribe发生异常：${e?.message}")
        client?.reconnect()
    }

    private fun onMatchRequestError(e: Throwable) {
        Timber.e("订阅异常：" + e + ".message");
    }

    private fun handleMatchRecord(topicMessage: TopicMessage) {
        val json = topicMessage.data
        Timber.d("接收到被匹配消息： $json");

        // Parse errors are not caught here, so RxJava sends them to onMatchError and ends this
        // topic's subscription until the next CONNECTED.
        if (json.isNotEmpty()) {
            val record = fromJson(EpalMatchRecords::class.java, json)
            val user = AppUtils.currentUser

            // The card is shown only when the user has customer recommendations enabled, has the
            // online status "ONLINE", and has a current activity.
            if (user.customerRecommendEnabled && user.onlineStatus == "ONLINE") {
                var activity = EpalApplication.getCurrentActivity()
                if (activity != null) {
                    val matchFloatMillis = SpUtils.getMatchFloatMillis(activity)
                    // 如果是同一天，则不再提示
                    if (!AppUtils.isSameDay(matchFloatMillis)) {
                        // If a "match" float already exists, its views are rebound to the new
                        // record and its countdown restarts instead of opening a second float.
                        val view = EasyFloat.getAppFloatView("match")
                        if (view != null) {
                            // 用户在线，自动弹出被匹配的卡片
                            val headImg = view.findViewById<ImageView>(R.id.ivPushIcon)
                            headImg.loadCircleImage(record.headImg,R.mipmap.ic_default_avatar_square)

                            val userLevel = view.findViewById<ImageView>(R.id.ivUserLevel)
                            userLevel.setVipFlag(record.memberType)

                            val tvName = view.findViewById<TextView>(R.id.tvName)
                            tvName.text = record.nickname
                            val tvGameInfo = view.findViewById<TextView>(R.id.tvGameInfo)
                            tvGameInfo.text = record.productTypeName
                            val btnSubmit = view.findViewById<TextView>(R.id.btnSubmit)
                            btnSubmit.setOnClickListener(PushFloatManager::onMatchSubmitClick)

                            val moreLayout = view.findViewById<RelativeLayout>(R.id.moreLayout)
                            moreLayout.setOnClickListener(PushFloatManager::onMatchMoreClick)

                            // Same view id as moreLayout above, so this only makes that layout
                            // visible.
                            val mRlMore = view.findViewById<RelativeLayout>(R.id.moreLayout)
                            mRlMore.visibility = View.VISIBLE

                            PushFloatManager.restartCountdown()
                            PushFloatManager.refreshFloat()
                        } else {
                            // With no existing float, any float on screen is dismissed before the
                            // match float is shown, but only if PushFloatManager allows the
                            // "match" tag.
                            if (PushFloatManager.canShowFloat("match")) {
                                PushFloatManager.dismiss()
                                PushFloatManager.showFloat(activity, "match",
                                    R.layout.layout_push_float2, { PushFloatManager.bindMatchRecord(record, it)})
                            }
                        }
                    }
                }
            }

            // Posted for every non-empty message, even when the user settings, the activity or the
            // same-day check stopped the card from showing.
            EventBus.getDefault().post(OnBusinessMatchStatusEvent(true));
        }
    }

    private fun onMatchError(e: Throwable?) {
        Timber.e("stomp订阅时subscribe发生异常：${e?.message}")
    }

    private fun onUserRecommendSubscribeError(e: Throwable) {
        Timber.e("订阅异常：" + e + ".message");
    }

    private fun handleUserRecommend(topicMessage: TopicMessage) {
        val json = topicMessage.data
        Timber.d("接收到推荐通知： $json")

        // An empty payload is ignored. A parse error goes to onUserRecommendError and ends this
        // subscription, as with match records.
        if (json.isNotEmpty()) {
            val record = fromJson(UserRecommend::class.java, json)
            PushFloatManager.showUserRecommend(record)
        }
    }

    private fun onUserRecommendError(e: Throwable?) {
        Timber.e("stomp订阅时subscribe发生异常：${e?.message}")
    }

    private fun onCommonError(e: Throwable) {
        Timber.e("stomp订阅时subscribe发生异常：%s", e.message);
    }

    private fun onSubscribeFailure(e: Throwable) {
        Timber.e("订阅异常：%s", e.message);
    }

    private fun handleCommonMessage(topicMessage: TopicMessage) {
        val json = topicMessage.data
        // Messages use a two-level format: an envelope with eventType and payload, then the
        // payload parsed into a type chosen by eventType. A null eventType or an unknown one does
        // nothing.
        if (json.isEmpty()) return

        Timber.e("接收 common 通知：%s", json);
        // This catch keeps parse and display errors from reaching the Rx error consumer, so the
        // common topic stays subscribed after a bad message.
        try {
            val common = fromJson(CommonMessage::class.java, json)
            val eventType = common.eventType ?: return

            when (eventType) {
                "USER_ONLINE_RECOMMEND_MERCHANT" -> {
                    val record = fromJson(EpalUserOnlineRecommend::class.java, common.payload)

                    // A return here leaves handleCommonMessage as a whole, so without an activity
                    // the parsed record is simply dropped.
                    val activity = EpalApplication.getCurrentActivity() ?: return

                    if (PushFloatManager.canShowFloat("user_online_recommend")) {
                        PushFloatManager.dismiss()
                        PushFloatManager.showFloat(activity, "user_online_recommend",
                            R.layout.layout_push_float, {
                                PushFloatManager.bindUserOnlineRecommend(activity, record, it)
                            })
                    }
                }
                "USER_LEVEL_UP" -> {
                    EventBus.getDefault().post(OnUserLevelUpEvent())
                }
                "NEW_BUSINESS_RECOMMEND_POTENTIAL_CUSTOMERS" -> {
                    val record = fromJson(BuyerRecommend::class.java, common.payload)

                    val activity = EpalApplication.getCurrentActivity() ?: return
                    if (PushFloatManager.canShowFloat("buyer_recommend")) {
                        PushFloatManager.dismiss()
                        PushFloatManager.showFloat(activity, "buyer_recommend",
                            R.layout.layout_push_float, { PushFloatManager.bindBuyerRecommend(activity, record, it) })
                    }
                }
                "FIRST_BECOME_EPAL_POPUP" -> {
                    // The user's local authStatus is updated before the popup is shown, so code
                    // reading currentUser sees the new value.
                    AppUtils.currentUser.authStatus = 2

                    PushFloatManager.showFirstBecomeEpal()
                }
                "USER_LOGIN_CAT_TOAST" -> {
                    val record = fromJson(CatLoginPush::class.java, common.payload)

                    LevelUpDialogManager.showCatLoginDialog(record)
                }
                "CREATOR_REWARDED" -> {
                    val record = fromJson(CreatorReward::class.java, common.payload)

                    PushFloatManager.showCreatorReward(record)
                }
                "SKILL_SCAN_BUFF_NEW" -> {
                    EventBus.getDefault().post(OnSkillScanBuffEvent())
                }
                "ONLINE_REMIND" -> {
                    val record = fromJson(UserRemindPush::class.java, common.payload)

                    PushFloatManager.showOnlineRemind(record)
                }
                "MANUAL_DISPATCH_CUSTOMER" -> {
                    val record = fromJson(ManualDispatchRecommend::class.java, common.payload)
                    val accid = record.customerAccid

                    // Unlike the other float branches, this one dismisses the current float before
                    // it checks the activity and canShowFloat, so an older float can close even
                    // when the new one doesn't show.
                    PushFloatManager.dismiss()
                    val activity = EpalApplication.getCurrentActivity() ?: return
                    if (PushFloatManager.canShowFloat("manual_dispatch")) {
                        PushFloatManager.showFloat(activity, "manual_dispatch",
                            R.layout.layout_push_float, { PushFloatManager.bindManualDispatch(activity, accid, it) })
                    }
                }
                "PRODUCT_BROWSING_RECORD_RECOMMEND" -> {
                    val record = fromJson(UserRecommend::class.java, common.payload)

                    // 手动派单数据源，闪弹弹激活的窗口是AI推荐框。
                    if (record.sourceType == "MANUAL_DISPATCH") {
                        val activity = EpalApplication.getCurrentActivity() ?: return
                        if (PushFloatManager.canShowFloat("ai_recommend")) {
                            PushFloatManager.dismiss()
                            PushFloatManager.showFloat(activity, "ai_recommend",
                                R.layout.layout_push_float, { PushFloatManager.bindAiRecommend(activity, record, it) })
                        }
                    } else {
                        PushFloatManager.showUserRecommend(record)
                    }
                }
                "TEAM_ROOM_INVITE" -> {
                    val record = fromJson(TeamInvite::class.java, common.payload)

                    val activity = EpalApplication.getCurrentActivity() ?: return
                    if (PushFloatManager.canShowFloat("team_push")) {
                        PushFloatManager.dismiss()
                        PushFloatManager.showFloat(activity, "team_push",
                            R.layout.layout_push_float, { PushFloatManager.bindTeamInvite(activity, record, it) })
                    }
                }
                "NOVICE_ZONE_MERCHANT_RECOMMEND" -> {
                    // This branch uses its own layout and binds only the float view, without the
                    // activity or the record.
                    val record = fromJson(NoviceMerchantRecommend::class.java, common.payload)

                    val activity = EpalApplication.getCurrentActivity() ?: return
                    if (PushFloatManager.canShowFloat("new_merchant_recommend")) {
                        PushFloatManager.dismiss()
                        PushFloatManager.showFloat(activity, "new_merchant_recommend",
                            R.layout.layout_push_new_merchant_recommend,
                            { PushFloatManager.bindNoviceMerchantRecommend(it) })
                    }
                }
            }
        } catch (ex: Exception) {
            // Only the exception message is logged; the message is dropped and the next one is
            // handled as usual.
            Timber.e("stomp订阅数据解析异常：%s", ex.message);
        }
    }
}
