/*
 * Hosts a WebView screen that ARouter opens with injected extras, loads the given URL and connects
 * page scripts to native code through JsBridge, with AndroidToJsModule as the module and JsImpl as
 * its listener. onCreate wires the lifecycle observers, injects the extras, registers on EventBus,
 * configures the WebView and registers a ReceiverHelper; onDestroy releases these in roughly
 * reverse order. Injected flags (isTips, isLive, isEventZone, isCat) choose which options menus
 * are inflated and whether pet data is refreshed. EventBus events about feeding, VIP status and
 * pet upgrades are forwarded to JavaScript callbacks held by jsModule, while the presenter handles
 * network actions such as follow, tip and user refresh.
 */
package com.dramerex.android.feature.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import app.browser.presenter.BrowserReceiverListener
import app.browser.presenter.BrowserView
import app.browser.presenter.BrowserChromeClient
import app.browser.presenter.BrowserWebViewClient
import app.browser.cat.action.LevelUpDialogManager
import app.order.callback.OrderTipDialog
import app.model.user.AppUtils
import app.browser.ReceiverHelper
import app.util2.showToastIfNotEmpty
import app.helper.setTransparentStatusBar
import app.ui.filter.LoadingDialogHelper
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.isDarkMode
import app.util2.openUrl
import app.util2.shareText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.jsbridge.JsBridge
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityBrowserBinding
import com.dramerex.android.databinding.DialogChangeMeowNameBinding
import com.dramerex.android.entity.js.AndroidToJsModule
import com.dramerex.android.entity.response.Live
import com.dramerex.android.entity.response.LiveUser
import com.dramerex.android.event.OnFeedSuccessEvent
import com.dramerex.android.event.OnShareBtnClickEvent
import com.dramerex.android.event.OnUserLevelUpEvent
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.event.PetNeedActivityEvent
import com.dramerex.android.event.PetNeedUpgradeEvent
import com.dramerex.android.feature.browser.cat.JsImpl
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.registerSubscriber
import app.ext.showTitleWithBack
import app.ext.throttleFirstClick
import app.ext.unregisterSubscriber
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * This is the route path that both companion openers build, so each of them launches this
 * activity.
 */
@Route(path = "/router/browser")
class BrowserActivity : AbsDaggerCompatActivity(), BrowserView {
    companion object {
        /**
         * The query keeps a fixed order whatever the argument order: userId 7 with feed and
         * showTask gives "?userId=7&theme=dark&feed=true&showTask=true". isCat=true makes onResume
         * refresh pet data, and the userId extra is what refreshPetData compares with the
         * logged-in user.
         */
        fun openPetPage(userId: Int, feed: Boolean = false, showTask: Boolean = false, showDraw: Boolean = false) {
            // Ensures LevelUpDialogManager is initialized
            LevelUpDialogManager
            var url = "https://m.petapp.example/petNew/?userId=" + userId + "&theme=dark"
            if (feed) url += "&feed=true"
            if (showDraw) url += "&showDraw=true"
            if (showTask) url += "&showTask=true"
            ARouter.getInstance().build("/router/browser")
                .withString("title", "")
                .withInt("userId", userId)
                .withBoolean("needTitle", false)
                .withBoolean("isCat", true)
                .withString("url", url)
                .navigation()
        }

        /**
         * It passes neither userId nor isCat, so after injection those keep 0 and false and
         * onResume never refreshes pet data for this page.
         */
        fun openWeeklyPetPage(userId: Int = AppUtils.getUserId()) {
            val url = "https://m.petapp.example/pet/weekly/?userId=" + userId + "&theme=dark"
            ARouter.getInstance().build("/router/browser")
                .withString("title", "")
                .withBoolean("needTitle", false)
                .withString("url", url)
                .navigation()
        }
    }

    /**
     * The view argument is not read. The target is liveUser, with 0 for both ids when it is null,
     * and this page finishes after navigating.
     */
    fun onUserProfileClick(view: View) {
        ARouter.getInstance().build("/router/userProfile")
            .withInt("userId", liveUser?.userId ?: 0)
            .withInt("currItem", 1)
            .withInt("skillId", liveUser?.productId ?: 0)
            .withString("shareCode", "")
            .navigation()
        finish()
    }

    /**
     * Both are passed as onError handlers to the menu click subscriptions, so a stream error ends
     * that subscription without reaching RxJava's global error handler.
     */
    private fun ignoreError(e1: Throwable) {}
    private fun ignoreDiscordClickError(error: Throwable) {}

    /**
     * The event is posted before the share sheet opens. The view is used only for its Context, to
     * format the share string with a link that carries the current user's id.
     */
    internal class ShareClickConsumer(private val view: View, private val activity: BrowserActivity) : Consumer<Any?> {
        override fun accept(o: Any?) {
            EventBus.getDefault().post(OnShareBtnClickEvent())
            val shareContent: String = view.context.getString(R.string.cat_home_share_text, "https://www.petapp.example/pet?id=" + AppUtils.getUserId())
            shareText(activity, shareContent)
        }
    }

    /**
     * Set only when the tips menu is inflated.
     */
    var discordMenuItem: MenuItem? = null
    /**
     * Kept only for the event zone menu; while it is null setEventZoneEnterVisible does nothing.
     */
    private var menu: Menu? = null

    @JvmField
    @Autowired
    var isTips: Boolean = false
    @JvmField
    @Autowired
    var isLogin: Boolean = false
    @JvmField
    @Autowired
    var isLive: Boolean = false
    @JvmField
    @Autowired
    var isEventZone: Boolean = false
    @JvmField
    @Autowired
    var isEventZoneList: Boolean = false
    @JvmField
    @Autowired
    var isCat:Boolean = false
    @JvmField
    @Autowired
    var live: Live? = null
    /**
     * Compared with the logged-in user's id in refreshPetData; the default 0 applies when no extra
     * is passed.
     */
    @JvmField
    @Autowired
    var userId: Int = 0

    val binding by activityViewBinding(ActivityBrowserBinding::inflate)

    /**
     * Must be assigned before onCreate reaches lifecycle.addObserver(presenter), or lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit  var presenter: BrowserPresenter
    var jsBridge: JsBridge? = null
    private var jsModule: AndroidToJsModule? = null
    private var audioManager: AudioManager? = null
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var receiverHelper: ReceiverHelper? = null
    /**
     * True only between onResume and onPause; it limits level-up refreshes to the foreground.
     */
    private var isResumed: Boolean = false

    var changeNameBinding :BindingDialog<DialogChangeMeowNameBinding>? = null
    private var lastTime: Long = 0L
    var followButton: TextView? = null
    var liveUser: LiveUser? = null

    /**
     * Built on first access, which is the show() in onCreate; because it is cancelable the user
     * can dismiss it with back.
     */
    val audioController: LoadingDialogHelper by lazy {
        LoadingDialogHelper().apply {
            buildLoading(this@BrowserActivity)
            getDialog().setCancelable(true)
        }
    }

    @JvmField
    @Autowired
    var url = ""

    @JvmField
    @Autowired
    var title = ""

    @JvmField
    @Autowired
    var needTitle: Boolean = true

    var balance: Long = 0L

    val orderTipDialog: OrderTipDialog by lazy {
        OrderTipDialog(this)
    }

    private fun onAudioFocusChanged(i: Int) {}

    /**
     * Only the toast goes through runOnUiThread; dismiss2 runs on the calling thread.
     */
    override fun showToastOnUi(msg: String) {
        runOnUiThread { showToastIfNotEmpty(msg) }
        dismiss2()
    }

    /**
     * Worked case: isHome=true gives a transparent toolbar and a top margin of 0, so the page
     * draws under the toolbar; otherwise the margin equals toolbar.height, which is still 0 if
     * layout has not happened. The cast needs the WebView's parent to be a RelativeLayout.
     */
    fun applyToolbarStyle(viewBinding: ActivityBrowserBinding, isHome: Boolean) {
        viewBinding.apply {
            toolbar.setTitleTextColor(getColor(R.color.white))
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_all_white)
            toolbar.setBackgroundResource(if (isHome) R.color.transparent else R.color.color_120E1B_all)
            val layoutParams = webView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = if (isHome) 0 else toolbar.height
            webView.layoutParams = layoutParams
        }
    }

    /**
     * The flags are checked independently, so several menus can be inflated into the same Menu;
     * returning true shows the menu even when none was inflated.
     */
    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isTips) {
            menuInflater.inflate(R.menu.tips_center_menu, menu)
            discordMenuItem = menu?.findItem(R.id.discord_enter)
            discordMenuItem?.isVisible = true
            // Taps on the item go through a throttled click stream before the fixed invite URL is
            // opened.
            discordMenuItem?.clicks()?.throttleFirstClick()?.subscribe({
                this.openUrl("https://discord.gg/INVITE_CODE")
            }, this::ignoreDiscordClickError)
        }

        if (isLive && live != null) {
            menuInflater.inflate(R.menu.live_browser_menu, menu)
            val item = menu?.findItem(R.id.live_menu)
            item?.setActionView(R.layout.live_play_tip_menu)
            // updateFollowButton later replaces this listener with the follow toggle once live
            // user data arrives.
            followButton =
                item?.actionView?.findViewById(R.id.tv_live_play)
            followButton?.setOnClickListener {
                ARouter.getInstance().build("/router/userProfile")
                    .withInt("userId", live?.userId ?: 0)
                    .withInt("currItem", 1)
                    .withInt("skillId", live?.productId ?: 0)
                    .withString("shareCode", "")
                    .navigation()
                finish()
            }
            (item?.actionView?.findViewById(R.id.tv_live_tip) as TextView?)?.setOnClickListener {
                // With no live data the presenter receives user id 0.
                presenter.followOrTip(live?.userId?:0)
            }
        }

        // The entry item starts hidden, and only setEventZoneEnterVisible shows it. When
        // isEventZoneList is set, a tap closes this page instead of opening the community screen.
        if (isEventZone) {
            this.menu = menu
            menuInflater.inflate(R.menu.event_zone_enter_menu, this.menu)
            this.menu?.findItem(R.id.lis_enter)?.let { item ->
                item.isVisible = false
                item.clicks()
                    .throttleFirstClick()
                    .subscribe({
                        if (isEventZoneList) {
                            finish()
                        } else {
                            ARouter.getInstance().build("/router/communityActivity").navigation()
                        }
                    }, this::ignoreError)
            }
        }
        return true
    }

    override fun onDestroy() {
        // Bridge, audio focus, JS listener and receiver are released before super.onDestroy;
        // EventBus unregistering and WebView teardown follow it.
        jsBridge?.release()
        audioFocusListener?.let { it ->
            audioManager?.abandonAudioFocus(it)
        }
        audioManager = null
        jsModule?.unRegisterListener()
        receiverHelper?.destroy()
        // Ensures LevelUpDialogManager is initialized
        LevelUpDialogManager
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
        // resumeTimers acts on JavaScript timers process-wide, not only for this WebView, and it
        // is called before destroy.
        binding.webView.resumeTimers()
        binding.webView.destroy()
    }

    @Subscribe
    fun onFeedSuccess(onFeedSuccessEvent: OnFeedSuccessEvent) {
        // The callback runs 500 ms later on the toolbar's handler, so the activity may be
        // destroyed by then; the check skips it. The feed is serialized to JSON with Gson and
        // handed to the JS callback only if one is registered.
        binding.toolbar.postDelayed({
            if (!isDestroyed) {
                jsModule?.feedSuccessCallBack?.apply(Gson().toJson(onFeedSuccessEvent.feed))
            }
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        isResumed = false
    }

    override fun onResume() {
        // Any focus taken through requestAudioFocus is given up on the next resume, and the
        // manager is cleared so it is fetched again on the next request.
        audioFocusListener?.let { it ->
            audioManager?.abandonAudioFocus(it)
        }
        audioManager = null
        super.onResume()
        // Cat pages reload pet data on every return to the foreground, before isResumed is set.
        if (isCat) {
            refreshPetData()
        }
        isResumed = true
        binding.webView.onResume()
    }

    fun requestAudioFocus() {
        // Asks for transient focus on the music stream; each call replaces the stored manager and
        // listener.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChanged(focusChange)
        }
        audioManager?.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val impl = JsImpl()
        impl.bindActivity(this)
        // The presenter and JsImpl observe the lifecycle before the extras are injected; the
        // fields read below (needTitle, title, isLive, url) are valid only after inject.
        lifecycle.addObserver(presenter)
        lifecycle.addObserver(impl)
        ARouter.getInstance().inject(this)
        EventBus.getDefault().registerSubscriber(this)
        jsModule = AndroidToJsModule()
        jsModule?.registerListener(impl)
        jsBridge = JsBridge.loadModule(jsModule)
        jsModule?.let {
            lifecycle.addObserver(it)
        }
        if (needTitle) {
            showTitleWithBack(title, true)
        } else {
            setTransparentStatusBar()
            binding.toolbar.visibility = View.VISIBLE
            // Pad the toolbar below the status bar
            var statusBarHeight: Int
            try {
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            } catch (e: Exception) {
                e.printStackTrace()
                statusBarHeight = 0
            }
            binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
            supportActionBar?.hide()
        }

        if (isLive) {
             live?.let {
                 presenter.getLiveData(it)
             }
        }

        // Clicks on the share image go to ShareClickConsumer, and errors go to ClickErrorLogger.
        mutableListOf(binding.imageView).forEach {
            it?.clicks()?.subscribe(ShareClickConsumer(it, this), ClickErrorLogger)
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true // 允许使用js打开新的window
            // With LOAD_NO_CACHE every load goes to the network, and autoplay works because media
            // needs no user gesture.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }

        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.webChromeClient = BrowserChromeClient(this)
        try {
            binding.webView.webViewClient = BrowserWebViewClient(this)
        }catch (ex: Exception){
            Timber.e("browserException:$ex")
        }
        // The loading dialog is shown before the page starts loading.
        audioController.show()
        Timber.d("webView - loadUrl:$url")
        // Example: "…/page.html" in dark mode becomes "…/page.html?theme=dark". The match is
        // case-sensitive, and URLs that already carry a query do not end in ".html", so they are
        // left as they are.
        if (url.endsWith(".html", false)) {
            url = "$url?theme=" + if (isDarkMode(this)) "dark" else "light"
        }
        binding.webView.loadUrl(url)
        // Registered last and released through destroy in onDestroy.
        receiverHelper = ReceiverHelper(this).apply {
            listener = BrowserReceiverListener(this@BrowserActivity)
            register()
        }
    }

    @Subscribe
    fun onUserLevelUpEvent(onUserLevelUpEvent: OnUserLevelUpEvent) {
        // In the background the event is ignored; for cat pages onResume refreshes anyway.
        if (isResumed) {
            refreshPetData()
        }
    }

    @Subscribe
    fun onVipChanged(onVipStatusChanged: OnVipStatusChanged) {
        // VIP changes and upgrade events both fire the same JS upgrade callback; nothing happens
        // when the page has not set one.
        jsModule?.petUpgradeCallBack?.apply()
    }

    @Subscribe
    fun petNeedUpgrade(petNeedUpgradeEvent: PetNeedUpgradeEvent) {
        jsModule?.petUpgradeCallBack?.apply()
    }

    @Subscribe
    fun petNeedUpgrade(petNeedActivityEvent: PetNeedActivityEvent) {
        jsModule?.petActivityCallback?.apply()
    }

    override fun onBackPressed() {
        val url = binding.webView.url
        // On the login page, back leaves the activity instead of walking the WebView history; the
        // substring check is case-sensitive.
        if (url != null && url.contains("discord.com/login", ignoreCase = false)) {
            // 处理 Discord 登录页面
            super.onBackPressed()
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun getActivityBinding(): ActivityBrowserBinding {
        return  binding
    }

    fun updateFollowButton() {

        // Only "CANCELED" shows the follow style; any other status, or a missing liveUser, shows
        // the unfollow style.
        if(liveUser?.followedStatus.equals("CANCELED")){
            followButton?.text = getString(R.string.follow)
            followButton?.setBackgroundResource(R.drawable.shape_7041e6_r_40)
            followButton?.setTextColor(getColor(R.color.white))
        }else {
            followButton?.text = getString(R.string.unfollow)
            followButton?.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
            followButton?.setTextColor(getColor(R.color.color_AF93EF))
        }

        // The tap switches on "FOLLOWED": that value becomes CANCELED and the presenter gets
        // false, while any other value becomes FOLLOWED with true. The UI and the local status
        // change before the presenter call, without waiting for its result.
        followButton?.setOnClickListener {
            liveUser?.let { liveData ->
                if(liveData.followedStatus.equals("FOLLOWED")){
                    liveData.followedStatus = "CANCELED"
                    followButton?.text = getString(R.string.follow)
                    followButton?.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                    followButton?.setTextColor(getColor(R.color.white))
                    presenter.followOrCancel(liveData.userId,false)
                }else {
                    liveData.followedStatus = "FOLLOWED"
                    followButton?.text = getString(R.string.unfollow)
                    followButton?.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                    followButton?.setTextColor(getColor(R.color.color_AF93EF))
                    presenter.followOrCancel(liveData.userId,true)

                }
            }
        }
    }

    fun setEventZoneEnterVisible(visible: Boolean) {
        // This may be called after the activity is destroyed, and the guard skips that case; menu
        // is null unless the event zone menu was inflated.
        if (!isDestroyed) {
            menu?.findItem(R.id.lis_enter)?.isVisible = visible
        }
    }

    fun refreshPetData() {
        // The refresh runs only when a user is logged in and the page belongs to that user.
        if (AppUtils.isLoggedIn() && userId == AppUtils.getUserId()) {
            presenter.refreshUserInfo()
        }
    }

    fun releaseEventBusOnDismiss(di: DialogInterface) {
        EventBus.getDefault().unregisterSubscriber(this)
    }
    fun unregisterEventBusOnDismiss(di: DialogInterface) {
        EventBus.getDefault().unregisterSubscriber(this)
    }
}
