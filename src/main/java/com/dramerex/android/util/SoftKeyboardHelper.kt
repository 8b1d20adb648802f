package com.dramerex.android.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells [listener] when the soft keyboard of [activity] comes up or goes down, judged from the
 * window's visible frame on every layout pass.
 */
class SoftKeyboardHelper(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    interface OnSoftKeyboardListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    var listener: OnSoftKeyboardListener? = null

    private val rootView = activity.window.decorView.rootView
    private var shown = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val nowShown = rootView.height - frame.bottom > rootView.height / 4
        if (nowShown == shown) return
        shown = nowShown
        if (nowShown) listener?.onKeyboardShown() else listener?.onKeyboardHidden()
    }
}
