package com.dramerex.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.core.edit
import app.api.SubscribeGate
import com.netease.nimlib.sdk.auth.LoginInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.NIMClient
import app.chat.session.NimService
import app.chat.session.LoginCallback
import app.account.UserApi
import app.account.ApiClient
import app.api.ThresholdConfig
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RtmManager
import app.net.config.StompManager
import com.dramerex.android.event.OnLoginStatusChanged
import app.model.user.AppUtils
import app.util2.configDataStore
import app.util2.userInfoDataStore
import backend.Account
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.User
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What the tests share: the real Application as Robolectric made it from the manifest, the backend
 * stand-in behind the network, routes opened through ARouter, and waits that run the main looper
 * while the app's requests go out on their own threads.
 */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A fresh process as Android starts one: the stand-in started and emptied, the manifest's
     * providers created, no user and no stored preferences. Robolectric makes a new Application for
     * each test but keeps the libraries' statics, so ARouter is pointed at the new one.
     */
    fun start() {
        Backend.start()
        // The earlier run is forgotten first, so that what its screens still ask gets no answer and
        // ends while settling: a list of it that asks page after page went on under this test's
        // sign-in, and a page it asked while no one was signed in came back "login expired", whose
        // handler signed this test's user out.
        Backend.reset()
        settle()
        while (nextStarted() != null) Unit
        ShadowToast.reset() // nor are the toasts its answers showed while settling this run's
        StartApp.installProviders(app)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
            isAccessible = true
            set(null, app)
        }
        AppUtils.currentUser = null
        AppUtils.authToken = ""
        ThresholdConfig.level = 0 // no call goes on in a new process
        SubscribeGate.svipChecked = false // nor is a subscribe screen open
        ChatRoomManager.leaveRoom() // nor is it in a room
        RtmManager.loggedIn = false // and its new RTM client is not signed in
        // nor is its push channel open, or half-open where an earlier process stopped it
        StompManager.loginStateChanged(OnLoginStatusChanged(false))
        StompManager::class.java.getDeclaredField("isConnected").apply { isAccessible = true }.setBoolean(null, false)
        // nor do an earlier process's screens still get its events (the app's own singletons stay subscribed)
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.toList().filter { it is Activity || it is Fragment }.forEach { bus.unregister(it) }
        runBlocking {
            app.configDataStore.edit { it.clear() }
            app.userInfoDataStore.edit { it.clear() }
        }
    }

    /** A registered account on the stand-in, signed in as the log-in screen leaves it: token and user stored. */
    fun signIn(email: String = "tester@example.com", password: String = "secret123"): Account {
        val store = Backend.store()
        return synchronized(store) {
            val account = store.createAccount().apply {
                this.email = email
                this.password = password
                registerType = "EMAIL"
            }
            AppUtils.saveAuthToken(app, store.newToken(account))
            AppUtils.saveUser(app, Gson().fromJson(store.userJson(account, account), User::class.java))
            account
        }
    }

    /**
     * Answers still on their way land now, on the Application that asked (unanswered, for a run the
     * stand-in has forgotten); the screens' timers and requests stop with the schedulers they run on,
     * as with a process.
     */
    private fun settle() {
        // An answer that lands may ask again, so three rounds.
        repeat(3) {
            // With the clock running, so that a frame an answer asked for comes now (a list that binds
            // its load-more row asks for the next page).
            idle(100)
            Backend.awaitIdle(2000)
            // This sandbox's own: one of other settings (native graphics) keeps its schedulers' threads.
            val workers = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Rx") && it.contextClassLoader === javaClass.classLoader }
            // What was asked last goes out no more: sent later, it would carry the next test's sign-in.
            Schedulers.shutdown()
            val end = System.currentTimeMillis() + 5000
            workers.forEach { it.join(maxOf(1, end - System.currentTimeMillis())) }
            Schedulers.start()
        }
    }

    /** The end of a room test: the room left, and what it still had under way settled before the next test's setup. */
    fun leaveRoom() {
        ChatRoomManager.leaveRoom()
        settle()
    }

    /** Runs the main looper (and its clock) for the given time. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Lets what the screens still ask reach the stand-in and its answers land, round after round (an answer that lands may ask again). */
    fun quiet(rounds: Int) = repeat(rounds) {
        Thread.sleep(100)
        Backend.awaitIdle(2000)
        idle(200)
    }

    /**
     * Runs the main looper until the condition holds, letting the app's request threads answer. The
     * time given suits a quiet machine; a busy one gets three times as long before the test fails.
     */
    fun until(timeoutMillis: Long = 5000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis * 3
        while (true) {
            idle(10)
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** The next activity that the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * IM sign-in as the main screen does it after sign-in (NimLoginResponseHandler): the own IM
     * account from the stand-in, then AuthService.login with LoginCallback.
     */
    fun signInIm() {
        val nim = ApiClient.createService(UserApi::class.java).getOwnImAccount().blockingFirst().data!!
        NIMClient.getService(AuthService::class.java).login(LoginInfo(nim.accid, nim.token, nim.appKey, 1))
            .setCallback(LoginCallback(nim, null, app))
        until(5000, "IM sign-in") { NimService.loggedIn }
    }

    /** Waits until the app starts an activity, and answers its intent. */
    fun started(what: String): Intent {
        var intent: Intent? = null
        until(what = what) { nextStarted()?.also { intent = it } != null }
        return intent!!
    }

    /** Opens the route as the app does (ARouter from the application) and creates the activity it starts. */
    fun <T : Activity> open(route: String, extras: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): ActivityController<T> {
        ARouter.getInstance().build(route).also(extras).navigation(app)
        val intent = nextStarted() ?: error("route $route started nothing")
        return launch(intent)
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    /** Whether the text stands out from the plain-colour shape under it (the ground's own background by default). */
    fun readable(text: TextView, ground: View = text): Boolean =
        ColorUtils.calculateContrast(text.currentTextColor, (ground.background as GradientDrawable).color!!.defaultColor) > 3

    /** Waits until the list lays out the row at the position with a height (as a user can see it), and answers the row. */
    fun shownRow(list: RecyclerView, position: Int = 0): View {
        until(what = "row $position laid out") { (list.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0 }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Taps the view as a user does: scrolled into the window, then touched at its middle. Fails when
     * it is not shown with a size and something to see (its text, hint, image, background or own
     * drawing, or a shown child's), or lies outside the window.
     */
    fun tap(view: View) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        idle() // laid out as the screen shows it
        // as a user waits for a list's refresh to close before tapping in it (the list moves while it closes)
        generateSequence(view.parent) { it.parent }.filterIsInstance<RefreshLayout>().forEach { list ->
            until(what = "the refresh around $name closed") { list.state == RefreshState.None }
        }
        if (!seen(view)) fail("$name is not shown with a size and something to see")
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // and for what moves it (a sheet sliding in, a list scrolling) to stand still
        val at = IntArray(2)
        var before = listOf(-1, -1)
        for (step in 0 until 40) {
            idle(50)
            view.getLocationInWindow(at)
            if (at.toList() == before) break
            before = at.toList()
        }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        if (x >= root.width || y >= root.height || x < 0 || y < 0) fail("$name lies outside the window")
        val time = SystemClock.uptimeMillis()
        for ((action, delay) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L)) {
            val event = MotionEvent.obtain(time, time + delay, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** A quick leftward swipe across the view (a frame's move past the pager's slop), as a user opens a row's menu or turns a pager. */
    fun swipeLeft(view: View) {
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (step in 0..6) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = at[0] + view.width * (0.9f - 0.16f * minOf(step, 5))
            val event = MotionEvent.obtain(time, time + 16L * step, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle(500)
    }

    private fun seen(v: View): Boolean = v.isShown && v.width > 0 && v.height > 0 && (
        v.background.let { it != null && (it !is ColorDrawable || it.alpha > 0) } ||
            (v is TextView && (v.text.isNotBlank() || v.hint?.isNotBlank() == true || v.compoundDrawables.any { it != null })) ||
            (v is ImageView && v.drawable != null) ||
            drawsItself(v) ||
            (v is ViewGroup && (0 until v.childCount).any { seen(v.getChildAt(it)) }))

    /** A view of the app's or a library's own that draws its content itself. */
    private fun drawsItself(v: View): Boolean = generateSequence<Class<*>>(v.javaClass) { it.superclass }
        .takeWhile { !it.name.startsWith("android.") && !it.name.startsWith("androidx.") }
        .any { type -> type.declaredMethods.any { it.name == "onDraw" } }

    /** The texts that the view tree shows. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
