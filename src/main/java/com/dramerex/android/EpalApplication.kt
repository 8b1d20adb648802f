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
import app.helper.PreferencesStore
import app.analytics.AnalyticsHolder
import app.chat.session.MessageUserInfoProvider
import app.ui.filter.LoadMoreEndView
import b.t.a.a.a.a.d
import b.t.a.a.a.a.f_2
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
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.IOException
import java.lang.ref.WeakReference
import zendesk.chat.Chat

class EpalApplication : f.b.e.a() {

    companion object {
        private var currentActivity: WeakReference<Activity>? = null
        private var startedActivityCount = 0

        lateinit var instance: EpalApplication

        @JvmStatic
        fun getCurrentActivity() = currentActivity?.get()

        @JvmStatic
        fun initRefreshLayout(context: Context, layout: f_2) {
            // Throws ClassCastException if the layout is not a SmartRefreshLayout.
            val layout1 = layout as SmartRefreshLayout
            // default refresh / load-more behaviour flags
            layout1.b0 = true
            layout1.C = false
            layout1.L = false
            layout1.K = true
            layout1.J = true
            layout1.P = false
            layout1.z0?.let {
                (it as b.t.a.a.a.g.a).i.c = false
            }
            layout1.O = true
            val arrayOfInt = intArrayOf(R.color.white, R.color.white)
            // Resource ids are resolved to color ints. The same array is shared by the header, the
            // footer and A.
            val arrayOfInt2 = IntArray(2)
            for (i in arrayOfInt2.indices) {
                arrayOfInt2[i] = ContextCompat.getColor(layout1.context, arrayOfInt[i])
            }
            // primary colors for header and footer
            layout1.x0?.setPrimaryColors(*arrayOfInt2)
            layout1.y0?.setPrimaryColors(*arrayOfInt2)
            layout1.A = arrayOfInt2
            // header max drag rate
            layout1.s0 = 3.0f
            val header = layout1.x0
            if (header != null && layout1.K0) {
                val headerHeight = layout1.m0
                // The third argument is three times m0, e.g. 150 gives 450, matching the 3.0 set
                // on s0.
                header.m(layout1.C0, headerHeight, (headerHeight * 3.0f).toInt())
            } else {
                // A status with b set is replaced by entry a - 1 of o. If that entry has b set as
                // well, c is used instead.
                var headerStatus = layout1.n0
                if (headerStatus.b) {
                    headerStatus = b.t.a.a.a.b.a.o[headerStatus.a - 1]
                    if (headerStatus.b) {
                        headerStatus = b.t.a.a.a.b.a.c
                    }
                }
                layout1.n0 = headerStatus
            }
        }

        @JvmStatic
        fun createRefreshHeader(context: Context, layout: f_2): d {
            (layout as SmartRefreshLayout).apply {
                F = true
                c0 = true
            }
            return RefreshHeader(context)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        // The stored default 0 selects dark mode. Values outside 0..2 leave night mode unchanged.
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
        b.o.a.f_2.e = true

        // For example, version 1.2.3 gives "ANDROID_1.2.3".
        SessionState.sessionToken = String.format("ANDROID_%s", AppUtils.getAppVersionName(this))
        // For example, "E-Pal/1.2.3 (Pixel 5; android 12)".
        SessionState.sessionUserId = String.format(
                "E-Pal/%s (%s; android %s)",
                AppUtils.getAppVersionName(this),
                Build.MODEL,
                Build.VERSION.RELEASE
        )

        val userString = PreferencesStore.getString(this, "com.dramerex.Login", "com.dramerex.User")

        // A missing or empty stored string leaves no user. Malformed JSON makes Gson throw here,
        // during startup.
        AppUtils.currentUser =
                if (TextUtils.isEmpty(userString)) null else Gson().fromJson(
                        userString,
                        User::class.java
                )

        AppUtils.authToken =
                PreferencesStore.getString(
                        this,
                        "com.dramerex.Login",
                        "com.dramerex.Auth"
                )

//        AGORA
        RtmManager.initialize()
        RtcManager.initialize()
//        Float
        EasyFloat.init(this, false)

        b.a.a.a.a.a.f_2.a = LoadMoreEndView()


        val options = SDKOptions().apply {
            appKey = ""
            sessionReadAck = true
            asyncInitSDK = true
            useXLog = true
            checkManifestConfig = false
            loginCustomTag = "1"
            userInfoProvider = MessageUserInfoProvider()
        }

        var sdkPath: String? = null
        try {
            if (externalCacheDir != null) {
                sdkPath = externalCacheDir!!.canonicalPath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // This also covers a null externalCacheDir or a failed canonicalPath. The result is e.g.
        // "<external storage>/<packageName>/nim".
        if (TextUtils.isEmpty(sdkPath)) {
            sdkPath = Environment.getExternalStorageDirectory().toString() + "/" + packageName
        }
        options.sdkStorageRootPath = "$sdkPath/nim"
        NIMClient.init(this, null, options)


        FirebaseApp.initializeApp(this)
        // The callback runs asynchronously, usually after onCreate has returned.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(AppUtils::handleTokenTask)
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (AppUtils.isLoggedIn()) {
            r.a.a.a("firebase埋点更新userId:" + AppUtils.getUserId())
            AnalyticsHolder.firebaseAnalytics?.setUserId(AppUtils.getUserId().toString())
        }

        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = "production"
        val config = AdjustConfig(this, appToken, environment)

        config.setLogLevel(LogLevel.VERBOSE)

        Adjust.onCreate(config)

        val key: String = "YOUR_ZENDESK_CHAT_ACCOUNT_KEY"
        val appId: String = "YOUR_ZENDESK_CHAT_APP_ID"
        Chat.INSTANCE.init(this, key, appId)

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())


        JsBridgeConfig.getSetting().setProtocol("EPAL");
        JsBridgeConfig.getSetting().setLoadReadyMethod("onJsBridgeReady");
        JsBridgeConfig.getSetting().debugMode(false);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        /*设置默认配置*/
        SmartRefreshLayout.setDefaultRefreshInitializer(Companion::initRefreshLayout)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(Companion::createRefreshHeader);

        // From Android P, processes of one app may not share a WebView data directory. The suffix
        // must be set before any WebView is used in this process. The process named
        // "com.platform.education" keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if ("com.platform.education" != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

    }

    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            /**
             * Only the last muted session id is dropped per destroyed MessageDetailActivity, so
             * the list acts as a stack of open detail screens. An empty list is left as is.
             */
            override fun onActivityDestroyed(activity: Activity) {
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
                // The field is cleared on pause, so getCurrentActivity() returns null between a
                // pause and the next resume. The WeakReference keeps a destroyed activity from
                // being held.
                currentActivity = null
            }

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
                currentActivity = WeakReference(activity)
                r.a.a.a("currentActivity:" + activity.javaClass.name)
            }

            override fun onActivityStarted(activity: Activity) {
                // Every start sends "all" again, not only the first, so returning from background
                // restores it.
                startedActivityCount++

                if (startedActivityCount > 0) {
                    NIMClient.getService(MsgService::class.java)
                        .setChattingAccount("all", SessionTypeEnum.None)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The count only changes in start and stop, so it reaches zero once no activity is
                // visible. The chatting account is then reset to MSG_CHATTING_ACCOUNT_NONE, and
                // the next start sets it back to "all".
                startedActivityCount--

                if (startedActivityCount <= 0) {
                    NIMClient.getService(MsgService::class.java)
                        .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
                }
            }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
