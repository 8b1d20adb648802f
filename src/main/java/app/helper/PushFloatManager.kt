/*
 * Shows in-app notification floats at the top of the screen through EasyFloat, plus a few dialogs,
 * for incoming orders, recommendations, online reminders and rewards. One float is tracked at a
 * time: currentFloatTag names it, and a new tag replaces it only when getFloatPriority gives the
 * new tag a smaller number. For reminders, orders and recommendations, the show functions first
 * look for a visible float with their own tag and rebind it in place; otherwise they dismiss all
 * floats and call showFloat, which waits 500 ms before building the float. Once a float is
 * displayed, a main-looper Handler counts six one-second ticks and then dismisses everything;
 * hiding the float cancels the count and an in-place refresh restarts it. Button handlers in the
 * bound views close the floats and navigate to chat, orders, rooms or routes, and accepting an
 * order goes through OrderApi on RxJava schedulers.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.model.user.AppUtils as LoginManager
import app.account.MerchantApi
import app.account.OrderApi
import app.account.ApiClient
import app.chat.session.NimService
import app.ext.loadCircleImage
import app.ext.setEpalIcon
import app.ext.setVipFlag
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import app.ui.filter.FloatSlideAnimator
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import app.ext.transform

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.imbean.IMRemote.IMRemoteOrder
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.response.BuyerRecommend
import com.dramerex.android.entity.response.CreatorReward
import com.dramerex.android.entity.response.EpalMatchRecords
import com.dramerex.android.entity.response.EpalUserOnlineRecommend
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.ServerUpdateInfo
import com.dramerex.android.entity.response.TeamInvite
import com.dramerex.android.entity.response.UserRecommend
import com.dramerex.android.entity.response.UserRemindPush
import com.dramerex.android.event.OnOrderStatusEvent
import com.dramerex.android.feature.epal.recommend.EpalRecommendActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.notify.ServerUpdateNotifyActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import com.dramerex.android.feature.wallet.WalletTabActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.utils.DisplayUtils
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

import timber.log.Timber


/**
 * As a Kotlin object, every field below is process-wide state shared by all callers, and the view
 * work here has to run on the main thread.
 */
object PushFloatManager {

    // ====================== 浮窗管理 ======================
    var currentFloatTag: String = ""

    // 数值越小优先级越高
    fun canShowFloat(tag: String): Boolean {
        // An empty currentFloatTag means nothing is tracked. A request for the tag that is already
        // tracked is also allowed, so the same kind of float can be shown again.
        if (currentFloatTag.isEmpty() || currentFloatTag == tag) return true
        val currentPriority = getFloatPriority(currentFloatTag)
        val newPriority = getFloatPriority(tag)
        // A strictly smaller number wins, so equal priorities never replace each other. With
        // "ai_recommend" (10) tracked, "manual_dispatch" (10) is refused, while "order" (0) does
        // replace "recommend" (22).
        return newPriority < currentPriority
    }

    /**
     * Maps a float tag to its rank. Tags not listed here, including "matched" and "team_push" that
     * dismissAllFloats also closes, get 888. Such a tag can only show when nothing is tracked or
     * the same tag is tracked, because 888 < 888 is false.
     */
    fun getFloatPriority(tag: String): Int {
        return when (tag) {
            "order" -> 0   // 下单通知优先级最高
            "recommend" -> 22
            "reminder" -> 33
            "match" -> 11
            "user_online_recommend" -> 10
            "ai_recommend" -> 10
            "manual_dispatch" -> 10
            "buyer_recommend" -> 100
            "new_merchant_recommend" -> 90
            else -> 888
        }
    }


    // ====================== 关闭倒计时 ======================
    private var closeCountdownSeconds = 6
    /**
     * Returns the singleton object itself.
     */
    val instance get() = this

    /**
     * Same operation as dismissAllFloats.
     */
    fun dismiss() = dismissAllFloats()

    /**
     * When a tag is tracked, only that float is closed and the tag is cleared, so canShowFloat
     * then accepts any tag. When no tag is tracked, every known tag is closed one by one, which
     * also reaches floats whose tag is not being tracked.
     */
    fun dismissAllFloats() {
        if (currentFloatTag.isNotEmpty()) {
            EasyFloat.dismissAppFloat(currentFloatTag)
            currentFloatTag = ""
        } else {
            EasyFloat.dismissAppFloat("match")
            EasyFloat.dismissAppFloat("order")
            EasyFloat.dismissAppFloat("recommend")
            EasyFloat.dismissAppFloat("reminder")
            EasyFloat.dismissAppFloat("matched")
            EasyFloat.dismissAppFloat("ai_recommend")
            EasyFloat.dismissAppFloat("user_online_recommend")
            EasyFloat.dismissAppFloat("manual_dispatch")
            EasyFloat.dismissAppFloat("buyer_recommend")
            EasyFloat.dismissAppFloat("new_merchant_recommend")
            EasyFloat.dismissAppFloat("team_push")
        }
    }

    /**
     * Called from the float's show callback. It resets the count to 6 and queues the first tick
     * one second later, but unlike restartCountdown it does not remove a tick that is already
     * pending.
     */
    fun startCloseCountdown() {
        Timber.d("PushFloatManager 开启弹窗关闭倒计时")
        closeCountdownSeconds = 6
        closeHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Each message is one tick. Starting from 6, the ticks at 1 s to 5 s log 5 down to 1 and queue
     * the next tick; the tick at 6 s reaches 0 and dismisses all floats. Only message what 0 is
     * used, so removeMessages(0) cancels the pending tick.
     */
    val closeHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            closeCountdownSeconds--
            if (closeCountdownSeconds > 0) {
                Timber.d("PushFloatManager 弹窗关闭倒计时${closeCountdownSeconds}")
                sendEmptyMessageDelayed(0, 1000)
            } else {
                // 倒计时结束，关闭浮窗
                dismissAllFloats()
            }
        }
    }

    var lastPushTime: Long = 0

    var closeTimer: CountDownTimer? = null

    /**
     * When false, the tag-based showFloat returns before it touches currentFloatTag or the
     * countdown, so no new float appears; floats already on screen are left alone.
     */
    var pushEnabled = true

    // ====================== 工具方法 ======================
    var floatPadding: Float = 0f

    /**
     * Entry point for the show functions. It claims currentFloatTag at once, so canShowFloat calls
     * made during the 500 ms delay already see the new tag. It also cancels any pending tick left
     * from the previous float.
     */
    fun showFloat(
        activity: Activity,
        tag: String,
        layoutId: Int,

        onInvokeView: OnInvokeView
    ) {
        if (!pushEnabled) {
            return
        }
        currentFloatTag = tag

        Timber.d("PushFloatManager 停止弹窗关闭倒计时")
        closeHandler.removeMessages(0)

        // 延迟显示浮窗
        Handler().postDelayed({
            // Handler() with no argument binds to the calling thread's Looper, so this must run on
            // a thread that has one, normally the main thread. The call resolves to the overload
            // with tag last, which builds the float.
            showFloat(activity, layoutId, onInvokeView, tag)
        }, 500)
    }

    /**
     * Builds and shows the float. By this point the caller has already set currentFloatTag and
     * stopped the old countdown.
     */
    fun showFloat(activity: Activity, layoutId: Int, onInvokeView: OnInvokeView, tag: String) {
        // The float uses EasyFloat's foreground show pattern, is pinned to the top side, is not
        // draggable, spans the full width and is offset upward by the status bar height.
        EasyFloat.with(activity)
            .setLayout(layoutId, onInvokeView)
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.TOP)
            .setTag(tag)
            .setDragEnable(false)
            .hasEditText(false)
            .setLocation(0, -AppUtils.getStatusBarHeight(activity))
            .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            .setMatchParent(widthMatch = true, heightMatch = false)
            .setAnimator(DefaultAnimator())
            .setAppFloatAnimator(FloatSlideAnimator())
            .setDisplayHeight { context ->
                getNavigationHeight(context)
            }
            .registerCallback {
                createResult { isSuccess, msg, view -> }
                // The countdown starts only when the float is actually displayed, so the six
                // seconds count from its appearance rather than from the request.
                show {
                    startCloseCountdown()
                }
                // Hiding cancels the pending tick, so the countdown does not close a hidden float;
                // only a refresh or a new show restarts it.
                hide {
                    Timber.d("PushFloatManager 停止弹窗关闭倒计时")
                    closeHandler.removeMessages(0)
                }
                dismiss { }
                // Swipe up to close: a move event more than a quarter of the view's height above
                // its top dismisses it. With a 200 px float, any y below -50 closes it (integer
                // division). Only this tag is dismissed, directly through EasyFloat, so
                // currentFloatTag is not cleared here.
                touchEvent { view, motionEvent ->
                    // 上划关闭
                    if (motionEvent.action == MotionEvent.ACTION_MOVE &&
                        motionEvent.y < -view.height / 4
                    ) {
                        EasyFloat.dismissAppFloat(tag)
                    }
                }
                drag { view, motionEvent -> }
                dragEnd {}
            }
            .show()
    }

    /**
     * Only plays the notification sound; it neither rebinds the view nor restarts the countdown.
     */
    fun refreshFloat() = playNotificationSound()

    /**
     * Plays the system default notification ringtone with the application instance as context. Any
     * exception is swallowed, so a sound failure never interrupts showing a float.
     */
    fun playNotificationSound() {
        try {
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val rt = RingtoneManager.getRingtone(EpalApplication.instance, notification)
            rt?.play()
        } catch (e: Exception) {

        }
    }

    /**
     * Used when a visible float is refreshed in place. Unlike startCloseCountdown, it first
     * removes the pending tick, so only one chain of ticks runs and the float gets a fresh six
     * seconds.
     */
    fun restartCountdown() {
        Timber.d("PushFloatManager 重置弹窗关闭倒计时")
        closeHandler.removeMessages(0)
        closeCountdownSeconds = 6
        closeHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Colors the shared float layout. Every id here must exist in the given view, because each
     * findViewById result is dereferenced without a null check. bindOrderView and bindMatchRecord
     * do not call this.
     */
    fun applyFloatTheme(context: Context, view: View) {
        view.findViewById<LinearLayout>(R.id.floatLayout)
            .setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_FFFFFF_and_302F3D)
            )
        view.findViewById<TextView>(R.id.tvPushTitle)
            .setTextColor(ContextCompat.getColor(context, R.color.textDefault))
        view.findViewById<TextView>(R.id.tvPushContent)
            .setTextColor(ContextCompat.getColor(context, R.color.textDefault))
        view.findViewById<TextView>(R.id.tvGameInfo)
            .setTextColor(ContextCompat.getColor(context, R.color.textHint))
        view.findViewById<TextView>(R.id.tvGamePrice)
            .setTextColor(ContextCompat.getColor(context, R.color.textHint))
        view.findViewById<TextView>(R.id.tvName)
            .setTextColor(ContextCompat.getColor(context, R.color.textDefault))
        view.findViewById<TextView>(R.id.tvTime)
            .setTextColor(ContextCompat.getColor(context, R.color.textHint))
        view.findViewById<View>(R.id.floatDivider)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
    }

    // ====================== API服务 ======================
    private val apiService by lazy {
        // Created on first use, so no order service is built until acceptOrder first runs.
        ApiClient.createService(OrderApi::class.java)
    }

    private val merchantService by lazy {
        ApiClient.createService(MerchantApi::class.java)
    }

    /**
     * Public var that showServerUpdateNotify reads; that function does nothing while it is null.
     */
    var serverUpdateInfo: ServerUpdateInfo? = null

    /**
     * Needs both a current activity and serverUpdateInfo. Only the desc text is passed on, under
     * the "desc" extra.
     */
    fun showServerUpdateNotify() {
        val activity = EpalApplication.getCurrentActivity() ?: return
        serverUpdateInfo?.let { info ->
            val intent = Intent(activity, ServerUpdateNotifyActivity::class.java)
            intent.putExtra("desc", info.desc)
            activity.startActivity(intent)
        }
    }

    /**
     * Disables the tapped view so the order cannot be accepted twice while the request is in
     * flight; the complete lambda enables it again. The three branches differ only in the loading
     * indicator and in how errors are shown, since showLoading, dismissLoading and showMessage
     * come from the two activity base classes.
     */
    fun acceptOrder(view: View, order: IMRemoteOrder) {
        view.isEnabled = false
        val dto = SimpleOrderDTO()
        dto.orderNo = order.orderNo
        dto.userType = null
        val activity = EpalApplication.getCurrentActivity()
        if (activity is AbsCompatActivity) {
            activity.showLoading()
            val complete = {
                view.isEnabled = true
                activity.dismissLoading()
            }
            apiService.acceptOrder(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAcceptOrderResponse(response, order, complete)
                }, { e ->
                    Timber.e("responseAsync error -> ${e.localizedMessage}")
                    // Network and other errors are turned into a message, shown on the activity,
                    // and the view is enabled again.
                    val message = e.transform()
                    activity.runOnUiThread { activity.showMessage(message) }
                    complete()
                })
        } else if (activity is AbsDaggerCompatActivity) {
            activity.showLoading()
            val complete = {
                view.isEnabled = true
                activity.dismissLoading()
            }
            apiService.acceptOrder(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAcceptOrderResponse(response, order, complete)
                }, { e ->
                    Timber.e("responseAsync error -> ${e.localizedMessage}")
                    val message = e.transform()
                    activity.runOnUiThread { activity.showMessage(message) }
                    complete()
                })
        } else {
            // For any other activity there is no loading indicator, and errors appear as a toast
            // on the view's context.
            val complete = {
                view.isEnabled = true
            }
            apiService.acceptOrder(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAcceptOrderResponse(response, order, complete)
                }, { e ->
                    Timber.e("responseAsync error -> ${e.localizedMessage}")
                    val message = e.transform()
                    view.context.showToastIfNotEmpty(message)
                    complete()
                })
        }
    }

    // 接单成功后打开与买家的会话；token过期时退出登录
    private fun onAcceptOrderResponse(response: Response<Any>, order: IMRemoteOrder, complete: () -> Unit) {
        // On success the floats are closed before the chat with order.buyerId opens, and then the
        // view is enabled again.
        if (response.isOk) {
            dismissAllFloats()
            MessageDetailActivity.start(order.buyerId)
            complete()
        } else if (response.errorCode == "10050001") {
            complete()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            LoginManager.logout(EpalApplication.instance)
            ARouter.getInstance().build("/router/login").navigation()
        } else {
            // Any other failure is raised as an ApiException carrying the server message; complete
            // is not called on this line.
            throw ApiException(response.errorMsg)
        }
    }

    /**
     * Shared by the reminder, recommend, online, buyer and dispatch handlers: it closes the
     * floats, then opens the chat with the given user id.
     */
    fun openMessageDetail(userId: Int) {
        dismissAllFloats()
        MessageDetailActivity.start(userId)
    }

    // ====================== Epal上线提醒 ======================
    fun showOnlineRemind(item: UserRemindPush) {
        val activity = EpalApplication.getCurrentActivity() ?: return
        // An existing reminder float is refreshed in place and keeps its title. A new one is shown
        // only if its priority allows, after the current float is dismissed.
        EasyFloat.getAppFloatView("reminder")?.let { view ->
            // 已有浮窗，直接更新内容
            view.findViewById<ImageView>(R.id.ivPushIcon)
                .loadCircleImage(item.headImage, R.mipmap.ic_default_avatar_square)
            view.findViewById<ImageView>(R.id.ivEpalLevel)
                .setEpalIcon(item.merchantLevel)
            view.findViewById<View>(R.id.ivLegends)
                .visibility = if (item.legends) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvName).text = item.nickName
            view.findViewById<TextView>(R.id.tvGameInfo)
                .text = activity.getString(R.string.push_epal_online_content, item.productTypeName)
            view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.GONE
            view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
                onRemindSubmitClick(item, v)
            }
            // Only the refresh path plays the sound and restarts the countdown here. For a new
            // float, the countdown starts from the show callback and this function plays no sound.
            playNotificationSound()
            restartCountdown()
            return
        }
        // "reminder" ranks 33, so this passes only when nothing is tracked, "reminder" itself is
        // tracked, or the tracked tag ranks higher, such as "buyer_recommend" (100).
        if (!canShowFloat("reminder")) return
        // Clears whatever is on screen and clears currentFloatTag, so only the new float remains;
        // showFloat then sets the tag again.
        dismissAllFloats()
        showFloat(activity, "reminder",
            R.layout.layout_push_float
        ) { view ->
            bindRemindView(activity, item, view)
        }
    }

    /**
     * Initial binding for a reminder float. It themes the layout, hides the price row and wires
     * the button to open the chat with item.userId.
     */
    fun bindRemindView(activity: Activity, item: UserRemindPush, view: View) {
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = activity.getString(R.string.push_epal_online_title)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(item.headImage, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivEpalLevel)
            .setEpalIcon(item.merchantLevel)
        view.findViewById<View>(R.id.ivLegends)
            .visibility = if (item.legends) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvName).text = item.nickName
        view.findViewById<TextView>(R.id.tvGameInfo)
            .text = activity.getString(R.string.push_epal_online_content, item.productTypeName)
        view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.GONE
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onRemindAction(item, v)
        }
    }

    /**
     * The refresh path wires this handler and bindRemindView wires onRemindAction. Both open the
     * chat with item.userId and ignore the view.
     */
    fun onRemindSubmitClick(item: UserRemindPush, view: View) {
        openMessageDetail(item.userId)
    }

    fun onRemindAction(item: UserRemindPush, view: View) {
        openMessageDetail(item.userId)
    }

    // ====================== 接单通知 ======================
    fun showOrderFloat(order: IMRemoteOrder) {
        // The order status event is posted before the activity check, so subscribers hear about
        // the order even when no float can be shown.
        EventBus.getDefault().post(OnOrderStatusEvent(true))
        val activity = EpalApplication.getCurrentActivity() ?: return

        // An order float that is already visible is rebound to the new order and counts a fresh
        // six seconds, instead of being replaced.
        EasyFloat.getAppFloatView("order")?.let { view ->
            // 已有浮窗，直接更新
            view.findViewById<ImageView>(R.id.ivPushIcon)
                .loadCircleImage(order.buyerHeadImage, R.mipmap.ic_default_avatar_square)
            view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(order.buyerMemberType)
            view.findViewById<TextView>(R.id.tvName).text = order.buyerName
            // These three rows are hidden first, and the branch below shows only its own section.
            // A float that switches between a game order and a service order therefore keeps no
            // stale rows.
            view.findViewById<TextView>(R.id.tvGameUnitNum).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.GONE
            view.findViewById<View>(R.id.layoutServiceInfo).visibility = View.GONE

            // 判断是服务订单还是游戏订单
            if (order.serviceName.isNullOrEmpty()) {
                // 游戏订单
                view.findViewById<TextView>(R.id.tvGameInfo).text = if (!order.name.isNullOrBlank())
                    order.name else order.productName
                // The count shown is gameCount plus presentNum; for example, 2 and 1 give "x3".
                view.findViewById<TextView>(R.id.tvGameUnitNum).text = String.format("x%d", (order.gameCount + order.presentNum))
                view.findViewById<TextView>(R.id.tvGameUnitNum).visibility = View.VISIBLE
                // order.price is divided by 100 and cut to two decimals with ROUND_DOWN; for
                // example, 1999 gives "19.99" and 5 gives "0.05".
                view.findViewById<TextView>(R.id.tvGamePrice).text = BigDecimal(order.price)
                    .divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
                view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.VISIBLE
            } else {
                // 服务订单
                view.findViewById<TextView>(R.id.tvGameInfo).text = if (!order.name.isNullOrBlank())
                    order.name else order.productName
                view.findViewById<TextView>(R.id.tvServiceInfo).text = order.serviceName
                view.findViewById<TextView>(R.id.tvServiceUnitNum).text = String.format("x%d", (order.gameCount + order.presentNum))
                view.findViewById<TextView>(R.id.tvServicePrice).text =
                    BigDecimal(order.price).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
                view.findViewById<View>(R.id.layoutServiceInfo).visibility = View.VISIBLE
            }

            // On the refresh path the button goes to onOrderSubmitClick and the more area opens
            // the orders list. bindOrderView wires onOrderAcceptClick instead and leaves
            // moreLayout untouched; both button handlers call acceptOrder.
            view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
                onOrderSubmitClick(order, v)
            }
            view.findViewById<RelativeLayout>(R.id.moreLayout).setOnClickListener(View.OnClickListener { v -> openOrders(v) })
            view.findViewById<RelativeLayout>(R.id.moreLayout).setVisibility(View.VISIBLE)

            // A refreshed order float plays the sound and gets a fresh six-second countdown.
            playNotificationSound()
            restartCountdown()
            return
        }
        // 检查优先级
        if (!canShowFloat("order")) return
        // "order" ranks 0 and every other listed tag ranks at least 10, so the check above never
        // refuses it. An incoming order always replaces whatever float is tracked.
        dismissAllFloats()

        showFloat(activity, "order",
            R.layout.layout_push_float2
        ) { view ->
            bindOrderView(order, view)
        }
    }

    /**
     * Binds the second float layout, which is not themed through applyFloatTheme: the title and
     * buyer first, then a game or service section.
     */
    fun bindOrderView(order: IMRemoteOrder, view: View) {
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = view.context.getString(R.string.push_order_title)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(order.buyerHeadImage, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(order.buyerMemberType)
        view.findViewById<TextView>(R.id.tvName).text = order.buyerName

        // A null or empty serviceName means a game order, with its own count and price row;
        // otherwise the service section carries them. In both cases tvGameInfo shows name, or
        // productName when name is blank.
        if (order.serviceName.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tvGameInfo).text = if (!order.name.isNullOrBlank())
                order.name else order.productName
            view.findViewById<TextView>(R.id.tvGameUnitNum)
                .text = String.format("x%d", (order.gameCount + order.presentNum))
            view.findViewById<TextView>(R.id.tvGameUnitNum).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvGamePrice).text =
                BigDecimal(order.price).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
            view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvGameInfo).text = if (!order.name.isNullOrBlank())
                order.name else order.productName
            view.findViewById<TextView>(R.id.tvServiceInfo).text = order.serviceName
            view.findViewById<TextView>(R.id.tvServiceUnitNum).text = String.format("x%d", (order.gameCount + order.presentNum))
            view.findViewById<TextView>(R.id.tvServicePrice).text =
                BigDecimal(order.price).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString()
            view.findViewById<View>(R.id.layoutServiceInfo).visibility = View.VISIBLE
        }

        // tvTime gets its text but stays hidden.
        view.findViewById<TextView>(R.id.tvTime).text = view.context.getString(R.string.push_order_time)
        view.findViewById<TextView>(R.id.tvTime).visibility = View.GONE

        view.findViewById<TextView>(R.id.btnSubmit).text = view.context.getString(R.string.accept)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onOrderAcceptClick(order, v)
        }
        // Tapping the body of the float opens the order detail, while the button accepts the
        // order.
        view.findViewById<LinearLayout>(R.id.floatLayout).setOnClickListener { v ->
            openOrderDetail(order, v)
        }
    }

    fun onOrderSubmitClick(order: IMRemoteOrder, view: View) {
        acceptOrder(view, order)
    }

    fun onOrderAcceptClick(order: IMRemoteOrder, view: View) {
        acceptOrder(view, order)
    }

    /**
     * Closes the floats, then navigates to the "/router/orders" ARouter path.
     */
    fun openOrders(view: View) {
        dismissAllFloats()
        ARouter.getInstance().build("/router/orders").navigation()
    }

    /**
     * Closes the floats and opens the order detail by orderNo, with false as the second argument.
     */
    fun openOrderDetail(order: IMRemoteOrder, view: View) {
        dismissAllFloats()
        OrderDetailActivity.startOrderDetail(order.orderNo, false)
    }

    // ====================== Epal推荐 ======================
    fun showUserRecommend(recommend: UserRecommend) {
        val activity = EpalApplication.getCurrentActivity() ?: return
        // An existing recommend float is refreshed in place. A new one is shown only if its
        // priority allows, after the current float is dismissed.
        EasyFloat.getAppFloatView("recommend")?.let { view ->
            bindRecommendView(activity, recommend, view)
            // This refresh restarts the countdown but plays no sound, unlike the reminder and
            // order refreshes.
            restartCountdown()
            return
        }
        if (!canShowFloat("recommend")) return
        dismissAllFloats()
        showFloat(activity, "recommend",
            R.layout.layout_push_float
        ) { view ->
            bindRecommendView(activity, recommend, view)
        }
    }

    /**
     * Used for both the new and the refreshed recommend float, so it rewrites every field the
     * earlier recommendation may have set.
     */
    fun bindRecommendView(activity: Activity, recommend: UserRecommend, view: View) {
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = activity.getString(R.string.push_epal_recommendation_title)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(recommend.headImage, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivEpalLevel).setEpalIcon(recommend.merchantLevel)
        view.findViewById<View>(R.id.ivLegends)
            .visibility = if (recommend.legends) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvName).text = recommend.nickName
        view.findViewById<TextView>(R.id.tvGameInfo)
            .text = recommend.productTypeName
        // The price is shown per unit; for example, price 1500 with priceUnitDesc "h" gives
        // "15.00/h".
        view.findViewById<TextView>(R.id.tvGamePrice).text =
            String.format("%s/%s",
                BigDecimal(recommend.price).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString(),
                recommend.priceUnitDesc)
        view.findViewById<TextView>(R.id.tvGamePrice).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.btnSubmit).text = view.context.getString(R.string.chat)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onRecommendChatClick(recommend, v)
        }
    }

    fun onRecommendChatClick(recommend: UserRecommend, view: View) {
        openMessageDetail(recommend.userId)
    }

    // ====================== 团队邀请 ======================
    fun bindTeamInvite(activity: Activity, teamInvite: TeamInvite, view: View) {
        // Binds a team invite float. The title, name and content come straight from the invite,
        // and the button text is the go string.
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle).text = teamInvite.title
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(teamInvite.headImg, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(teamInvite.memberType)
        view.findViewById<TextView>(R.id.tvName).text = teamInvite.nickname
        view.findViewById<TextView>(R.id.tvGameInfo).text = teamInvite.content
        view.findViewById<TextView>(R.id.btnSubmit).text = view.context.getString(R.string.go)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onTeamInviteClick(activity, teamInvite, v)
        }
    }

    /**
     * Closes the floats, then enters the invite's room through a new RoomManager.
     */
    fun onTeamInviteClick(activity: Activity, teamInvite: TeamInvite, view: View) {
        dismissAllFloats()
        RoomManager().enterRoom(activity, teamInvite.roomId)
    }

    // ====================== Epal上线推荐 ======================
    fun bindUserOnlineRecommend(activity: Activity, recommend: EpalUserOnlineRecommend, view: View) {
        applyFloatTheme(activity, view)
        // A userType of exactly "OLD" picks the online-reminder title; any other value, including
        // null, picks the new-buyer title.
        if (recommend.userType == "OLD") {
            view.findViewById<TextView>(R.id.tvPushTitle)
                .text = view.context.getString(R.string.push_buyer_online_remind_title)
        } else {
            view.findViewById<TextView>(R.id.tvPushTitle)
                .text = view.context.getString(R.string.push_new_buyer_recommend_title)
        }
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(recommend.headImg, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(recommend.memberType)
        view.findViewById<TextView>(R.id.tvName).text = recommend.nickname
        view.findViewById<TextView>(R.id.tvGameInfo)
            .text = view.context.getString(R.string.push_buyer_online_remind_content)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onUserOnlineClick(recommend, v)
        }
    }

    /**
     * Opens the chat with recommend.userId.
     */
    fun onUserOnlineClick(recommend: EpalUserOnlineRecommend, view: View) {
        openMessageDetail(recommend.userId)
    }

    // ====================== 人工接单推荐 ======================
    fun bindAiRecommend(activity: Activity, recommend: UserRecommend, view: View) {
        // Uses the manual dispatch title string with the ai_recommend_online content string; the
        // button opens the chat with recommend.userId.
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = view.context.getString(R.string.push_manual_dispatch_title)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(recommend.headImage, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivEpalLevel).setEpalIcon(recommend.merchantLevel)
        view.findViewById<View>(R.id.ivLegends)
            .visibility = if (recommend.legends) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvName).text = recommend.nickName
        view.findViewById<TextView>(R.id.tvGameInfo)
            .text = view.context.getString(R.string.ai_recommend_online)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onManualDispatchClick(recommend, v)
        }
    }

    fun onManualDispatchClick(recommend: UserRecommend, view: View) {
        openMessageDetail(recommend.userId)
    }

    // ====================== 成为Epal弹窗 ======================
    fun showFirstBecomeEpal() {
        // The dialog ignores back presses and outside taps, so only the submit button closes it.
        val activity = EpalApplication.getCurrentActivity() ?: return
        val dialog = AppDialog(activity, R.layout.dialog_becoming_epal)

        dialog.apply {
            create()
            widthRatio = 0.8
            cornerRadiusDp = 8
            setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
            setOnClickListener({ view, d ->
                onBecomeEpalDialogClick(view, d)
            }, R.id.btnSubmit)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        // 适配屏幕宽度
        val barWidth = AppUtils.getScreenWidth(dialog.context)
        // The top image spans 0.8 of the screen width, matching the dialog's widthRatio, and its
        // height is that width divided by 2.68. On a 1080 px screen this gives 864 by 322 after
        // toInt truncation.
        val px = 0.8
        val w = barWidth * px
        val width = w
        val height = width / 2.68
        (dialog.getView(R.id.topImg) as ImageView).layoutParams =
            RelativeLayout.LayoutParams(width.toInt(), height.toInt())

        dialog.show()
    }

    fun onBecomeEpalDialogClick(view: View, dialog: AppDialog) {
        if (view.id == R.id.btnSubmit) {
            dialog.dismiss()
            // Closes the dialog, then switches MainActivity to tab index 3.
            MainActivity.openMainTab(3)
        }
    }

    // ====================== 新商家推荐 ======================
    fun bindNoviceMerchantRecommend(view: View) {
        // Sets fixed title and content strings. The button is looked up with a null-safe call, so
        // a layout without btnSubmit is skipped. Each click opens the recommend screen, and click
        // errors go to ClickErrorLogger; the floats are not dismissed here.
        view.findViewById<TextView>(R.id.tvPushTitle)
            .setText(R.string.push_new_merchant_recommend_title)
        view.findViewById<TextView>(R.id.tvPushContent)
            .setText(R.string.push_new_merchant_recommend_content)
        for (id in intArrayOf(R.id.btnSubmit)) {
            view.findViewById<View>(id)?.clicks()?.subscribe({
                EpalRecommendActivity.navigateToRecommend()
            }, ClickErrorLogger)
        }
    }

    // ====================== 创作者奖励弹窗 ======================
    fun showCreatorReward(reward: CreatorReward) {
        // Reuses the become-Epal dialog layout and swaps in the reward image, reward texts and a
        // visible cancel button.
        val activity = EpalApplication.getCurrentActivity() ?: return
        val dialog = AppDialog(activity, R.layout.dialog_becoming_epal)

        dialog.apply {
            create()
            widthRatio = 0.8
            cornerRadiusDp = 8
            setCancelButton(R.id.btnCancel)
            setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
            setOnClickListener({ view, d ->
                onCreatorRewardClick(reward, view, d)
            }, R.id.btnSubmit)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        // 适配屏幕宽度
        val barWidth = AppUtils.getScreenWidth(dialog.context)
        val px = 0.8
        val w = barWidth * px
        val width = w
        // The height here is half the width, so a 1080 px screen gives an image of 864 by 432.
        val height = width / 2
        (dialog.getView(R.id.topImg) as ImageView).layoutParams =
            RelativeLayout.LayoutParams(width.toInt(), height.toInt())
        (dialog.getView(R.id.topImg) as ImageView).setImageResource(R.mipmap.ic_creator_reward)

        // Only these two reward types set the title and content; any other rewardType keeps the
        // layout's own texts. The fan type passes four format arguments, ending with the reward
        // item; the order type passes three.
        when (reward.rewardType) {
            "CREATOR_FAN" -> {
                (dialog.getView(R.id.tvTitle) as TextView).setText(R.string.creator_reward_title_fan)
                (dialog.getView(R.id.tvContent) as TextView).setText(
                    dialog.context.getString(R.string.creator_reward_content_fan,
                        reward.num, reward.rank, reward.rewardItemNum, reward.rewardItem)
                )
            }
            "CREATOR_FAN_ORDER" -> {
                (dialog.getView(R.id.tvTitle) as TextView).setText(R.string.creator_reward_title_order)
                (dialog.getView(R.id.tvContent) as TextView).setText(
                    dialog.context.getString(R.string.creator_reward_content_order,
                        reward.num, reward.rank, reward.rewardItemNum)
                )
            }
        }

        (dialog.getView(R.id.btnCancel) as ImageView).setVisibility(View.VISIBLE)
        (dialog.getView(R.id.btnSubmit) as Button).setText(R.string.learn_more)

        dialog.show()
    }

    /**
     * Only the submit button is handled. The dialog closes first; then the plus and premium item
     * types open the subscribe screen, "BUFF" opens the wallet, and any other type just closes.
     */
    fun onCreatorRewardClick(reward: CreatorReward, view: View, dialog: AppDialog) {
        if (view.id == R.id.btnSubmit) {
            dialog.dismiss()
            when (reward.rewardItemType) {
                "E_PAL_PLUS", "E_PAL_PREMIUM" -> {
                    PlusSubscribeActivity.navigateToSelf()
                }
                "BUFF" -> {
                    WalletTabActivity.start()
                }
            }
        }
    }

    /**
     * Supplies EasyFloat's display height callback with the value from
     * DisplayUtils.rejectedNavHeight.
     */
    private fun getNavigationHeight(context: android.content.Context): Int {
        return DisplayUtils.rejectedNavHeight(context)
    }

    // ====================== 买手上线提醒 ======================
    fun bindBuyerRecommend(activity: Activity, buyerRecommend: BuyerRecommend, view: View) {
        // Themes the layout, shows the buyer's avatar, VIP flag and name with the online content
        // string, and wires the button to open the chat with buyerRecommend.userId.
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = view.context.getString(R.string.push_new_merchant_online_title)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(buyerRecommend.headImg, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(buyerRecommend.memberType)
        view.findViewById<TextView>(R.id.tvName).text = buyerRecommend.nickname
        view.findViewById<TextView>(R.id.tvGameInfo)
            .text = view.context.getString(R.string.push_buyer_online_remind_content)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onBuyerRecommendClick(buyerRecommend, v)
        }
    }

    fun onBuyerRecommendClick(buyerRecommend: BuyerRecommend, view: View) {
        openMessageDetail(buyerRecommend.userId)
    }

    // ====================== 匹配通知 ======================
    fun bindMatchRecord(record: EpalMatchRecords, view: View) {
        // Binds a match float without applying the theme; its check button opens the business
        // assistant.
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = view.context.getString(R.string.push_match_message)
        view.findViewById<ImageView>(R.id.ivPushIcon)
            .loadCircleImage(record.headImg, R.mipmap.ic_default_avatar_square)
        view.findViewById<ImageView>(R.id.ivUserLevel).setVipFlag(record.memberType)
        view.findViewById<TextView>(R.id.tvName).text = record.nickname
        view.findViewById<TextView>(R.id.tvGameInfo).text = record.productTypeName

        view.findViewById<TextView>(R.id.btnSubmit).text = view.context.getString(R.string.check)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener(View.OnClickListener { v -> openBusinessAssistant(v) })
    }

    /**
     * Navigates to the business assistant route before dismissing the floats; onMatchSubmitClick
     * does the same.
     */
    fun openBusinessAssistant(view: View) {
        ARouter.getInstance().build("/router/businessAssistant").navigation()
        dismissAllFloats()
    }

    // ====================== 开始匹配提醒 ======================
    fun bindManualDispatch(activity: Activity, accountId: String, view: View) {
        // Hides the user info block and shows the content text instead, so this float is only text
        // plus a try-now button.
        applyFloatTheme(activity, view)
        view.findViewById<TextView>(R.id.tvPushTitle)
            .text = activity.getString(R.string.push_manual_dispatch_title)
        view.findViewById<TextView>(R.id.tvPushContent)
            .text = activity.getString(R.string.push_manual_dispatch_content)
        view.findViewById<TextView>(R.id.tvPushContent).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.pushInfoLayout).visibility = View.GONE
        view.findViewById<TextView>(R.id.btnSubmit).text = activity.getString(R.string.try_now)
        view.findViewById<TextView>(R.id.btnSubmit).setOnClickListener { v ->
            onTryNowClick(accountId, v)
        }
    }

    fun onTryNowClick(accountId: String, view: View) {
        // Uses the locally cached IM user when there is one; otherwise it fetches the user
        // asynchronously and opens the chat only if the fetch returns at least one user.
        val nimUserInfo = NimService.getUserInfo(accountId)
        if (nimUserInfo != null) {
            // The uid for MessageDetailActivity.start is read from the user's extension JSON,
            // parsed as RecentContactUserInfo, and passed along with the account id.
            val uid = Gson().fromJson(nimUserInfo.extension, RecentContactUserInfo::class.java)
            dismissAllFloats()
            MessageDetailActivity.start(uid.uid, accountId)
        } else {
            NimService.fetchUserInfos(listOf(accountId), object : RequestCallbackWrapper<List<NimUserInfo>?>() {
                override fun onResult(code: Int, result: List<NimUserInfo>?, exception: Throwable?) {
                    // The result code and exception are not checked; a null or empty result does
                    // nothing and leaves the float open.
                    if (result != null && result.isNotEmpty()) {
                        val user = result[0]
                        val uid = Gson().fromJson(user.extension, RecentContactUserInfo::class.java)
                        dismissAllFloats()
                        MessageDetailActivity.start(uid.uid, accountId)
                    }
                }
            })
        }
    }

    fun onMatchSubmitClick(view: View) {
        ARouter.getInstance().build("/router/businessAssistant").navigation()
        dismissAllFloats()
    }

    // ====================== 撮合助手 ======================
    fun onMatchMoreClick(view: View) {
        // Dismisses the floats, calls SpUtils.saveMatchFloatMillis with the application context,
        // then navigates. The !! requires EpalApplication.instance to be set, or this throws.
        dismissAllFloats()
        val applicationContext = EpalApplication.instance!!.applicationContext
        SpUtils.saveMatchFloatMillis(applicationContext)
        ARouter.getInstance().build("/router/businessAssistant").navigation()
    }
}
