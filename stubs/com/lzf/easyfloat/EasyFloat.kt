// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import java.lang.ref.WeakReference

/**
 * Floats by tag. An app float (FOREGROUND or ALL_TIME) moves to whichever activity is resumed and,
 * with no activity on screen, waits detached; a CURRENT_ACTIVITY float stays on the activity that
 * made it. Positions are window coordinates (0,0 under the status bar), as in params.x/params.y.
 */
class EasyFloat {
    companion object {
        internal var isDebug = false

        @JvmStatic
        @JvmOverloads
        fun init(application: Application, isDebug: Boolean = false) {
            // The flag is only stored and nothing here reads it, while the real library uses it to
            // turn its log output on.
            this.isDebug = isDebug
            FloatHost.track(application)
        }

        @JvmStatic
        fun with(activity: Context): Builder = Builder(activity)

        /** Removes the app float of this tag, after its exit animation; does nothing when there is none. */
        @JvmStatic
        @JvmOverloads
        fun dismissAppFloat(tag: String? = null) {
            FloatHost.appFloat(tag)?.let { FloatHost.dismiss(it) }
        }

        /** The app float of this tag (the view its OnInvokeView got), or null when there is none. */
        @JvmStatic
        @JvmOverloads
        fun getAppFloatView(tag: String? = null): View? = FloatHost.appFloat(tag)?.frame

        /** The float of this tag shown on this activity, or null. */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(activity: Activity, tag: String? = null): View? = FloatHost.floatOn(activity, tag)?.frame
    }

    class Builder(private val activity: Context) {
        private val config = FloatConfig()

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null): Builder = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        fun setShowPattern(showPattern: ShowPattern): Builder = apply { config.showPattern = showPattern }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { config.sidePattern = sidePattern }

        fun setTag(floatTag: String?): Builder = apply { config.tag = floatTag }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { config.dragEnable = dragEnable }

        /**
         * The flag is stored but never read, so an edit text in an app float gets no extra focus
         * or soft keyboard handling here, which the real library adds when this is true.
         */
        fun hasEditText(hasEditText: Boolean): Builder = apply { config.hasEditText = hasEditText }

        /** Puts the float at this window position; it wins over the gravity. */
        fun setLocation(x: Int, y: Int): Builder = apply { config.location = intArrayOf(x, y) }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            config.gravity = gravity
            config.offsetX = offsetX
            config.offsetY = offsetY
        }

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false): Builder = apply {
            config.widthMatch = widthMatch
            config.heightMatch = heightMatch
        }

        fun setAnimator(floatAnimator: OnFloatAnimator?): Builder = apply { config.floatAnimator = floatAnimator }

        fun setAppFloatAnimator(appFloatAnimator: OnAppFloatAnimator?): Builder =
            apply { config.appFloatAnimator = appFloatAnimator }

        fun setDisplayHeight(displayHeight: OnDisplayHeight): Builder = apply { config.displayHeight = displayHeight }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder = apply {
            config.callbacks = FloatCallbacks().builder.also(builder)
        }

        /**
         * App floats are created here without checking or asking for the overlay permission,
         * unlike the real library, whose show() checks that permission for an app float and
         * requests it before creating the float.
         */
        fun show() {
            FloatHost.create(activity, config)
        }
    }
}

internal class FloatConfig {
    var layoutId = 0
    var invokeView: OnInvokeView? = null
    var showPattern = ShowPattern.CURRENT_ACTIVITY
    var sidePattern = SidePattern.DEFAULT
    var tag: String? = null
    var dragEnable = true
    var hasEditText = false
    var location: IntArray? = null
    var gravity = Gravity.START or Gravity.TOP
    var offsetX = 0
    var offsetY = 0
    var widthMatch = false
    var heightMatch = false
    var floatAnimator: OnFloatAnimator? = DefaultAnimator()
    var appFloatAnimator: OnAppFloatAnimator? = AppFloatDefaultAnimator()
    var displayHeight: OnDisplayHeight? = null
    var callbacks: FloatCallbacks.Builder? = null

    val isAppFloat get() = showPattern != ShowPattern.CURRENT_ACTIVITY
}

/** One float: its view, its window position, and the activity whose decor view holds it. */
private class FloatWindow(val config: FloatConfig, val frame: FloatFrame, val owner: WeakReference<Activity>?) {
    val tag: String = config.tag ?: DEFAULT_TAG
    val params = WindowManager.LayoutParams().apply { gravity = Gravity.START or Gravity.TOP }
    var host: WeakReference<Activity>? = null
    var positioned = false
    var everShown = false
    var animator: Animator? = null

    val hostActivity: Activity? get() = host?.get()

    /** Moves the view to params.x/params.y inside the decor view. */
    fun applyPosition() {
        val decor = frame.parent as? View ?: return
        val top = decor.rootWindowInsets?.systemWindowInsetTop ?: 0
        frame.translationX = params.x.toFloat()
        frame.translationY = (params.y + top).toFloat()
    }

    /** The first position: the location if set, else the gravity and offsets inside the display area. */
    fun computePosition() {
        val decor = frame.parent as? View ?: return
        val top = decor.rootWindowInsets?.systemWindowInsetTop ?: 0
        val width = decor.width
        val height = config.displayHeight?.getDisplayRealHeight(frame.context) ?: (decor.height - top)
        val location = config.location
        if (location != null) {
            params.x = location[0]
            params.y = location[1]
        } else {
            val gravity = Gravity.getAbsoluteGravity(config.gravity, frame.layoutDirection)
            params.x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.RIGHT -> width - frame.width
                Gravity.CENTER_HORIZONTAL -> (width - frame.width) / 2
                else -> 0
            } + config.offsetX
            params.y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> height - frame.height
                Gravity.CENTER_VERTICAL -> (height - frame.height) / 2
                else -> 0
            } + config.offsetY
        }
        positioned = true
    }

    /** The host's window manager, with updateViewLayout of this float moving it in the decor view. */
    fun windowManager(activity: Activity): WindowManager = FloatWindowManager(activity.windowManager, this)

    companion object {
        const val DEFAULT_TAG = "default"
    }
}

private class FloatWindowManager(private val base: WindowManager, private val window: FloatWindow) : WindowManager by base {
    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        if (view === window.frame) window.applyPosition() else base.updateViewLayout(view, params)
    }
}

/** The view callers get: holds the inflated layout, reports touches and drags the float. */
private class FloatFrame(context: Context) : FrameLayout(context) {
    lateinit var window: FloatWindow
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0
    private var dragging = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val config = window.config
        config.callbacks?.touchEvent?.invoke(this, ev)
        if (!config.dragEnable) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                startX = window.params.x
                startY = window.params.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                if (!dragging && dx * dx + dy * dy > slop * slop) {
                    dragging = true
                    val cancel = MotionEvent.obtain(ev)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    // The drag position is not held inside the screen here, unlike the real
                    // library, which keeps the float within the screen bounds while it is dragged.
                    window.params.x = startX + dx.toInt()
                    if (config.sidePattern != SidePattern.TOP) window.params.y = startY + dy.toInt()
                    window.applyPosition()
                    config.callbacks?.drag?.invoke(this, ev)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // Only the left or right edge is chosen here, while the real library's RESULT_SIDE
                // snaps the float to the nearest of all four edges.
                if (config.sidePattern == SidePattern.RESULT_SIDE) snapToSide()
                config.callbacks?.dragEnd?.invoke(this)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Touches on the float stay on the float, as on a window of its own; a tap on it clicks it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    private fun snapToSide() {
        val parentWidth = (parent as? View)?.width ?: return
        val target = if (window.params.x + width / 2 < parentWidth / 2) 0 else parentWidth - width
        val animator = ValueAnimator.ofInt(window.params.x, target)
        animator.duration = 200
        animator.addUpdateListener {
            window.params.x = it.animatedValue as Int
            window.applyPosition()
        }
        animator.start()
    }
}

private object FloatHost : Application.ActivityLifecycleCallbacks {
    private val windows = mutableListOf<FloatWindow>()
    private var application: Application? = null
    private var resumed: WeakReference<Activity>? = null
    /** Started activities; -1 until tracking has seen a start, counted as in the foreground. */
    private var started = -1

    private val foreground get() = started != 0

    fun track(application: Application) {
        if (this.application !== application) {
            // A new application is a new process: it starts with no floats.
            this.application?.unregisterActivityLifecycleCallbacks(this)
            windows.clear()
            resumed = null
            this.application = application
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun appFloat(tag: String?): FloatWindow? =
        windows.firstOrNull { it.config.isAppFloat && it.tag == (tag ?: FloatWindow.DEFAULT_TAG) }

    fun floatOn(activity: Activity, tag: String?): FloatWindow? =
        windows.firstOrNull { it.tag == (tag ?: FloatWindow.DEFAULT_TAG) && it.hostActivity === activity }

    private fun Context.activity(): Activity? {
        var c: Context? = this
        while (c != null) {
            if (c is Activity) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }

    private fun Activity.usable() = !isFinishing && !isDestroyed

    fun create(context: Context, config: FloatConfig) {
        (context.applicationContext as? Application)?.let { track(it) }
        val activity = context.activity()
        val frame = FloatFrame(context)
        if (config.layoutId != 0) LayoutInflater.from(context).inflate(config.layoutId, frame, true)
        val window = FloatWindow(config, frame, if (config.isAppFloat) null else activity?.let { WeakReference(it) })
        frame.window = window
        val existing = if (config.isAppFloat) appFloat(config.tag) else activity?.let { floatOn(it, config.tag) }
        val error = when {
            config.layoutId == 0 -> "no layout"
            existing != null -> "a float with tag \"" + window.tag + "\" already exists"
            !config.isAppFloat && (activity == null || !activity.usable()) -> "no activity to show the float on"
            else -> null
        }
        if (error != null) {
            config.callbacks?.createdResult?.invoke(false, error, existing?.frame ?: frame)
            return
        }
        config.invokeView?.invoke(frame)
        windows.add(window)
        val host = if (!config.isAppFloat) activity
        else resumed?.get()?.takeIf { it.usable() } ?: activity?.takeIf { it.usable() }
        if (host != null) attach(window, host)
        config.callbacks?.createdResult?.invoke(true, "", frame)
    }

    private fun visibleNow(window: FloatWindow) =
        window.config.showPattern != ShowPattern.FOREGROUND || foreground

    /** Adds the float to the activity's decor view; positions and shows it once it is laid out. */
    private fun attach(window: FloatWindow, activity: Activity) {
        val frame = window.frame
        val decor = activity.window?.decorView as? ViewGroup ?: return
        if (frame.parent === decor) return
        (frame.parent as? ViewGroup)?.removeView(frame)
        window.host = WeakReference(activity)
        frame.visibility = if (visibleNow(window)) View.VISIBLE else View.INVISIBLE
        val lp = FrameLayout.LayoutParams(
            if (window.config.widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (window.config.heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.TOP
        )
        decor.addView(frame, lp)
        frame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (window !in windows || frame.parent !== decor) {
                    v.removeOnLayoutChangeListener(this)
                    return
                }
                if (!window.positioned) window.computePosition()
                window.applyPosition()
                // an invisible float keeps listening until it is first shown
                if (frame.visibility != View.VISIBLE) return
                v.removeOnLayoutChangeListener(this)
                if (!window.everShown) {
                    window.everShown = true
                    enter(window, activity, decor)
                    window.config.callbacks?.show?.invoke(frame)
                }
            }
        })
    }

    private fun enter(window: FloatWindow, activity: Activity, decor: ViewGroup) {
        val config = window.config
        val animator = if (config.isAppFloat) {
            config.appFloatAnimator?.enterAnim(window.frame, window.params, window.windowManager(activity), config.sidePattern)
        } else {
            config.floatAnimator?.enterAnim(window.frame, decor, config.sidePattern)
        }
        window.animator = animator
        animator?.start()
    }

    /** Forgets the float at once, then removes its view after the exit animation. */
    fun dismiss(window: FloatWindow) {
        if (!windows.remove(window)) return
        window.animator?.cancel()
        val frame = window.frame
        val decor = frame.parent as? ViewGroup
        val activity = window.hostActivity
        val config = window.config
        val animator = if (decor == null || activity == null || !frame.isLaidOut || frame.visibility != View.VISIBLE) null
        else if (config.isAppFloat) {
            config.appFloatAnimator?.exitAnim(frame, window.params, window.windowManager(activity), config.sidePattern)
        } else {
            config.floatAnimator?.exitAnim(frame, decor, config.sidePattern)
        }
        val finish = {
            (frame.parent as? ViewGroup)?.removeView(frame)
            window.host = null
            config.callbacks?.dismiss?.invoke()
        }
        if (animator == null) {
            finish()
        } else {
            animator.addListener(object : AnimatorListenerAdapter() {
                private var done = false
                override fun onAnimationEnd(animation: Animator) {
                    if (!done) {
                        done = true
                        finish()
                    }
                }
            })
            animator.start()
        }
    }

    private fun setShown(window: FloatWindow, shown: Boolean) {
        val frame = window.frame
        val visibility = if (shown) View.VISIBLE else View.INVISIBLE
        if (frame.visibility == visibility) return
        frame.visibility = visibility
        if (frame.parent == null) return
        if (shown) {
            if (!window.everShown) {
                // not laid out yet: the layout listener shows it
                frame.requestLayout()
                return
            }
            window.config.callbacks?.show?.invoke(frame)
        } else {
            window.config.callbacks?.hide?.invoke(frame)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val wasBackground = started == 0
        started = maxOf(started, 0) + 1
        if (wasBackground) {
            windows.filter { it.config.showPattern == ShowPattern.FOREGROUND }.forEach { setShown(it, true) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
        windows.filter { it.config.isAppFloat }.forEach { attach(it, activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        started = maxOf(started - 1, 0)
        if (started == 0) {
            windows.filter { it.config.showPattern == ShowPattern.FOREGROUND }.forEach { setShown(it, false) }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
        windows.filter { it.hostActivity === activity }.forEach { window ->
            if (window.config.isAppFloat) {
                // waits, detached, for the next activity
                (window.frame.parent as? ViewGroup)?.removeView(window.frame)
                window.host = null
            } else {
                dismiss(window)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
