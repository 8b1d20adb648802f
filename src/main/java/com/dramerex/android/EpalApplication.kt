/*
 * Sets up the app process once at startup. onCreate reads the stored theme choice, user and auth
 * token from preferences, then starts routing, messaging, push, analytics, attribution, support
 * chat, the JS bridge and pull-to-refresh defaults in a fixed order. The companion object holds
 * process-wide state: the singleton instance, a weak reference to the resumed activity, and a
 * count of started activities. ActivityLifecycleTracker is registered near the end of onCreate. It
 * keeps that state current, forwards resume and pause to Adjust, and updates the NIM message
 * service's chatting account as activities start and stop.
 */
package com.dramerex.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.api.SessionState
import app.chat.rtm.RtcManager
import app.chat.rtm.RtmManager
import app.model.user.AppUtils
import app.net.config.StompManager
import com.dramerex.android.event.OnLoginStatusChanged
import app.helper.PreferencesStore
import app.analytics.AnalyticsHolder
import app.chat.session.MessageUserInfoProvider
import app.di.Component
import app.ui.filter.LoadMoreEndView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.jsbridge.JsBridgeConfig
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.widget.RefreshHeader
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import java.io.IOException
import java.lang.ref.WeakReference
import timber.log.Timber
import zendesk.chat.Chat

class EpalApplication : DaggerApplication() {

    companion object {
        /**
         * Weak so that a finished activity can still be garbage collected; it is null from a pause
         * until the next resume.
         */
        private var currentActivity: WeakReference<Activity>? = null
        /**
         * Raised in onActivityStarted and lowered in onActivityStopped, and only the tracker
         * changes it; zero or less means no activity is started.
         */
        var startedActivityCount = 0
            private set

        /**
         * Set first thing in onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: EpalApplication

        @JvmStatic
        fun getCurrentActivity() = currentActivity?.get()

        @JvmStatic
        fun initRefreshLayout(context: Context, layout: RefreshLayout) {
            // Registered in onCreate as SmartRefreshLayout's default initializer, so it runs for
            // refresh layouts created afterwards; the cast throws if another RefreshLayout
            // implementation is passed.
            val layout1 = layout as SmartRefreshLayout
            // default refresh / load-more behaviour flags
            layout1.setEnableLoadMore(false)
            layout1.setEnableAutoLoadMore(false)
            layout1.setEnableOverScrollDrag(true)
            layout1.setEnableOverScrollBounce(true)
            layout1.setEnableLoadMoreWhenContentNotFull(false)
            layout1.setEnableScrollContentWhenRefreshed(true)
            // The same colors are shared by the header and the footer.
            layout1.setPrimaryColorsId(R.color.white, R.color.white)
            // header max drag rate
            layout1.setHeaderMaxDragRate(3.0f)
        }

        @JvmStatic
        fun createRefreshHeader(context: Context, layout: RefreshLayout): com.scwang.smart.refresh.layout.api.RefreshHeader {
            (layout as SmartRefreshLayout).apply {
                // Lets the content move with the header while it is pulled down.
                setEnableHeaderTranslationContent(true)
            }
            // Each layout gets its own new header instance, built with the context the library
            // passes in.
            return RefreshHeader(context)
        }
    }

    /**
     * The third constructor argument is passed as null.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> = Component(app.di.ServiceLocator(), this, null)

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The route tables that ARouter's Gradle plugin would register.
        RouteRegistry.register()
        ARouter.init(this)
        // Stored theme choice: 0 (also the default when nothing is stored) forces dark mode, 1
        // forces light mode and 2 follows the system; any other value leaves AppCompat's default
        // mode unchanged.
        when (PreferencesStore.getInt(this, "DayNightType", 0)) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
        XXPermissions.setCheckMode(true)

        // Both strings come from the app's version name; for version 1.2.3 the token becomes
        // "ANDROID_1.2.3", and the second string adds the device model and OS release.
        SessionState.sessionToken = String.format("ANDROID_%s", AppUtils.getAppVersionName(this))
        SessionState.sessionUserId = String.format(
                "E-Pal/%s (%s; android %s)",
                AppUtils.getAppVersionName(this),
                Build.MODEL,
                Build.VERSION.RELEASE
        )

        // The user is stored as JSON; an empty or missing string leaves currentUser null instead
        // of parsing.
        val userString = PreferencesStore.getString(this, "com.dramerex.Login", "com.dramerex.User")

        AppUtils.currentUser =
                if (TextUtils.isEmpty(userString)) null else Gson().fromJson(
                        userString,
                        User::class.java
                )

        // Read from the same preferences file as the user, under its own key.
        AppUtils.authToken =
                PreferencesStore.getString(
                        this,
                        "com.dramerex.Login",
                        "com.dramerex.Auth"
                )
        // The push channel follows log-in changes from here on; a stored user connects it now.
        StompManager.loginStateChanged(OnLoginStatusChanged(AppUtils.isLoggedIn()))

//        AGORA
        RtmManager.initialize()
        RtcManager.initialize()
//        Float
        EasyFloat.init(this, false)

        LoadMoreModuleConfig.defLoadMoreView = LoadMoreEndView()


        // All options must be set here, before NIMClient.init below receives them.
        val options = SDKOptions().apply {
            appKey = ""
            sessionReadAck = true
            asyncInitSDK = true
            useXLog = true
            checkManifestConfig = false
            loginCustomTag = "1"
            userInfoProvider = MessageUserInfoProvider()
        }

        // The storage root is the external cache dir when there is one, otherwise a folder named
        // after the package on external storage, and "/nim" is always appended. If canonicalPath
        // throws, sdkPath stays null and the fallback is used, e.g.
        // "/storage/emulated/0/com.dramerex.android/nim".
        var sdkPath: String? = null
        try {
            if (externalCacheDir != null) {
                sdkPath = externalCacheDir!!.canonicalPath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (TextUtils.isEmpty(sdkPath)) {
            sdkPath = Environment.getExternalStorageDirectory().toString() + "/" + packageName
        }
        options.sdkStorageRootPath = "$sdkPath/nim"
        NIMClient.init(this, null, options)


        // FirebaseApp is initialised before FirebaseInstanceId and FirebaseAnalytics are fetched
        // below; the instance ID result arrives asynchronously in AppUtils.handleTokenTask.
        FirebaseApp.initializeApp(this)
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(AppUtils::handleTokenTask)
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The analytics user id is set only when a user counts as logged in after the restore
        // above.
        if (AppUtils.isLoggedIn()) {
            Timber.d("firebase埋点更新userId:" + AppUtils.getUserId())
            AnalyticsHolder.firebaseAnalytics?.setUserId(AppUtils.getUserId().toString())
        }

        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = "production"
        // The onResume and onPause calls in ActivityLifecycleTracker follow Adjust.onCreate with
        // this config.
        val config = AdjustConfig(this, appToken, environment)

        config.setLogLevel(LogLevel.VERBOSE)

        Adjust.onCreate(config)

        val key: String = "YOUR_ZENDESK_CHAT_ACCOUNT_KEY"
        val appId: String = "YOUR_ZENDESK_CHAT_APP_ID"
        Chat.INSTANCE.init(this, key, appId)

        // Registered after Adjust and NIM are initialised, since its callbacks call into both.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())


        // Web pages reach the bridge through the "EPAL" protocol and are signalled through
        // onJsBridgeReady.
        JsBridgeConfig.getSetting().setProtocol("EPAL");
        JsBridgeConfig.getSetting().setLoadReadyMethod("onJsBridgeReady");
        JsBridgeConfig.getSetting().debugMode(false);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        /*设置默认配置*/
        SmartRefreshLayout.setDefaultRefreshInitializer(Companion::initRefreshLayout)
        // Both defaults are static and apply only to SmartRefreshLayouts created after this point.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(Companion::createRefreshHeader);

        // From Android P a WebView data directory cannot be shared between processes. Every
        // process except the one named "com.platform.education" therefore gets its process name as
        // a suffix. This must happen before that process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if ("com.platform.education" != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

    }

    /**
     * One instance serves every activity, so the shared companion state reflects whichever
     * activity changed last.
     */
    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Each destroyed MessageDetailActivity removes the last entry of mutedSessionIds;
                // an empty list is left as it is.
                if (activity is MessageDetailActivity) {
                    if (ChatMessageFragment.mutedSessionIds.isNotEmpty()) {
                        ChatMessageFragment.mutedSessionIds.removeAt(
                            ChatMessageFragment.mutedSessionIds.size - 1
                        )
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
                // Cleared on pause so that getCurrentActivity returns null while no activity is
                // resumed.
                currentActivity = null
            }

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
                currentActivity = WeakReference(activity)
                Timber.d("currentActivity:" + activity.javaClass.name)
            }

            override fun onActivityStarted(activity: Activity) {
                // Starting any activity sets the NIM chatting account to "all" with
                // SessionTypeEnum.None.
                startedActivityCount++

                if (startedActivityCount > 0) {
                    NIMClient.getService(MsgService::class.java)
                        .setChattingAccount("all", SessionTypeEnum.None)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // When the count drops to zero or below, the chatting account is reset to
                // MSG_CHATTING_ACCOUNT_NONE.
                startedActivityCount--

                if (startedActivityCount <= 0) {
                    NIMClient.getService(MsgService::class.java)
                        .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
                }
            }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
