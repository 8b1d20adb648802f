package com.dramerex.android.feature.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.api.ThresholdConfig
import app.ext.activityViewBinding
import app.ext.loadImageUrl
import app.ext.navigateRoute
import app.helper.PushFloatManager
import app.log.AppLogger
import app.main.callback.ActivityRefreshAction
import app.main.callback.CallVoiceShowHandler
import app.main.callback.IMMessageObserver
import app.main.callback.MainView
import app.main.callback.ReleaseSoundAndVibratorAction
import app.main.callback.StopCallVoiceAction
import app.main.callback.TabScrollConsumer
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMainBinding
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.event.OnJumpLinkEvent
import com.dramerex.android.event.OnShowCallVoiceFloat
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.jakewharton.rxbinding3.view.clicks
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: four tabs (e-pals, community, messages, me) over a pager, the app-update
 * check, the level/cat float and the voice-call floats. Welcome passes the push's "param" and
 * "type" extras on to it.
 */
@Route(path = "/router/main")
class MainActivity : AbsDaggerCompatActivity(), MainView {

    @JvmField
    @Autowired
    var param: String? = ""

    @JvmField
    @Autowired
    var type: String? = ""

    lateinit var presenter: MainPresenter
    val binding by activityViewBinding(ActivityMainBinding::inflate)

    var currentTab = 0
    var floatTimeView: TextView? = null
    var soundPool: SoundPool? = null
    var vibrator: Vibrator? = null

    /**
     * Follows the ringer mode while an incoming call rings: silent stops the vibration.
     */
    val ringerModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audio.ringerMode == AudioManager.RINGER_MODE_SILENT) vibrator?.cancel()
        }
    }

    private val imMessageObserver by lazy { IMMessageObserver<Any>(presenter) }

    companion object {
        var recentContacts = ArrayList<RecentContactWrapper>()
        var recentContactsCopy = ArrayList<RecentContactWrapper>()
        var pendingIds = ArrayList<String>()

        /**
         * Brings the main screen to the front and shows the tab at index.
         */
        fun openMainTab(index: Int) {
            ARouter.getInstance().build("/router/main").navigation()
            org.greenrobot.eventbus.EventBus.getDefault().post(OnHomeTabChanged(index))
        }

        fun postSwitchTab(activity: MainActivity, index: Int) {
            activity.binding.viewPager.post { activity.switchTab(index) }
        }

        fun registerRingerReceiver(activity: MainActivity) {
            activity.registerReceiver(
                activity.ringerModeReceiver,
                IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)
            )
        }

        fun onPermissionDialogConfirm(activity: MainActivity, dialog: DialogInterface, which: Int) {
            AppUtils.openAppMarket(activity)
        }

        /**
         * Opens the store page; an optional update also closes the dialog.
         */
        fun onUpdateDialogClick(activity: MainActivity, dto: AppUpdateDTO, dialog: AlertDialog, view: View) {
            AppUtils.openAppMarket(activity)
            if (dto.isForceUpdate != true) dialog.dismiss()
        }

        fun onCheckinDialogButton(activity: MainActivity, view: View?, dialog: AppDialog) {
            dialog.dismiss()
            ARouter.getInstance().build("/router/merchantStore").navigation(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        AppLogger.log("main param=$param type=$type")

        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        arrayOf(binding.firstTab, binding.secondTab, binding.thirdTab, binding.fourthTab).forEach { tab ->
            tab.clicks().subscribe(TabScrollConsumer<Any>(tab, binding, this), ClickErrorLogger)
        }
        selectTab(0)

        presenter.checkAppVersion()
        presenter.checkServerUpdate()
        presenter.loadOssAddress()
        presenter.loadMsgKeywords()
        presenter.loginIm()
        presenter.observeImMessages(imMessageObserver, true)
        presenter.checkUserLevelUp()
        presenter.checkShopEvaluation()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        ARouter.getInstance().inject(this)
    }

    override fun onDestroy() {
        presenter.observeImMessages(imMessageObserver, false)
        presenter.cancelConnectTimer()
        super.onDestroy()
    }

    fun switchTab(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
        selectTab(index)
    }

    private fun selectTab(index: Int) {
        currentTab = index
        arrayOf(binding.firstTab, binding.secondTab, binding.thirdTab, binding.fourthTab)
            .forEachIndexed { i, tab -> tab.isSelected = i == index }
        // The cat float belongs to the me tab.
        EasyFloat.getFloatView(this, "USER_LEVEL")?.visibility =
            if (index == 3) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeTabChanged(event: OnHomeTabChanged) {
        switchTab(event.jumpItem)
    }

    /** An activity's or a banner's link: a route opens through ARouter, a web address in the browser as an event zone. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJumpLink(event: OnJumpLinkEvent) {
        if (event.jumpLink.startsWith("/router/")) navigateRoute(event.jumpLink)
        else ARouter.getInstance().build("/router/browser").withString("title", "").withBoolean("isEventZone", true)
            .withBoolean("isEventZoneList", event.isList).withString("url", event.jumpLink).navigation()
    }

    /**
     * Loads the cat's mood and skin; the callbacks update the float and the me-tab hint.
     */
    fun loadChillCatInfo() {
        presenter.loadCatInfo()
    }

    /**
     * Shows the user's cat as a float over the me tab; a tap opens the pet page.
     */
    fun showUserLevelIcon(catSkin: String?) {
        val float = EasyFloat.getFloatView(this, "USER_LEVEL")
        if (float != null) {
            float.findViewById<ImageView>(R.id.meUserLevelIcon).loadImageUrl(catSkin)
            return
        }
        EasyFloat.with(this)
            .setTag("USER_LEVEL")
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setSidePattern(SidePattern.RESULT_SIDE)
            .setGravity(Gravity.END or Gravity.BOTTOM, 0, -resources.getDimensionPixelSize(R.dimen.main_tab_height) * 2)
            .setLayout(R.layout.float_user_level) { view ->
                view.findViewById<ImageView>(R.id.meUserLevelIcon).loadImageUrl(catSkin)
                view.setOnClickListener { BrowserActivity.openPetPage(AppUtils.getUserId()) }
                view.visibility = if (currentTab == 3) View.VISIBLE else View.GONE
            }
            .show()
    }

    /**
     * An incoming voice call: a top float that rings (vibrates) until it is dismissed.
     */
    fun showIncomingCall(imCall: IMRemote.IMRemoteCallVoice) {
        if (EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null || EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null) return
        PushFloatManager.pushEnabled = false
        soundPool = SoundPool.Builder().setMaxStreams(1).build()
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audio.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            vibrator?.vibrate(longArrayOf(0, 1000, 1000), 0)
        }
        EasyFloat.with(this)
            .setTag("CALL_VOICE_TOP_TAG")
            .setShowPattern(ShowPattern.ALL_TIME)
            .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setMatchParent(widthMatch = true)
            .setLayout(R.layout.float_call_voice_top) { view ->
                view.findViewById<View>(R.id.btnCallClose).setOnClickListener {
                    EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                    PushFloatManager.pushEnabled = true
                }
            }
            .registerCallback {
                createResult(ActivityRefreshAction(this@MainActivity))
                dismiss(ReleaseSoundAndVibratorAction(this@MainActivity))
            }
            .show()
    }

    /**
     * The call screen went to a float: show the elapsed time, and reopen the call on a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCallVoiceFloat(event: OnShowCallVoiceFloat) {
        EasyFloat.with(this)
            .setTag("CALL_VOICE_TAG")
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_SIDE)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            .setLayout(R.layout.float_call_voice) { view ->
                floatTimeView = view.findViewById(R.id.tvCallTime)
                view.setOnClickListener {
                    CallVoiceActivity.startCallActivity(
                        event.callType, event.token, event.uid, event.callId, ThresholdConfig.level,
                        event.serverUrl, event.avatarUrl, event.nickName, this, event.channelId,
                        presenter.retryCount
                    )
                }
            }
            .registerCallback {
                createResult(CallVoiceShowHandler(this@MainActivity, event))
                dismiss(StopCallVoiceAction(this@MainActivity))
            }
            .show()
    }

    /**
     * The call ended elsewhere: stop the elapsed-time timer and drop the float's view.
     */
    fun destroyRtc() {
        presenter.cancelConnectTimer()
        floatTimeView = null
    }
}
