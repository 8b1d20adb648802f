// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

/** The callbacks one float reports to, set through [Builder] in registerCallback { ... }. */
class FloatCallbacks {
    val builder = Builder()

    class Builder {
        internal var createdResult: ((Boolean, String, View) -> Unit)? = null
        internal var show: ((View) -> Unit)? = null
        internal var hide: ((View) -> Unit)? = null
        internal var dismiss: (() -> Unit)? = null
        internal var touchEvent: ((View, MotionEvent) -> Unit)? = null
        internal var drag: ((View, MotionEvent) -> Unit)? = null
        internal var dragEnd: ((View) -> Unit)? = null

        /** Called once: whether the float was made, a message (empty on success) and its view. */
        fun createResult(action: (isCreated: Boolean, msg: String, view: View) -> Unit) {
            createdResult = action
        }

        fun show(action: (view: View) -> Unit) {
            show = action
        }

        fun hide(action: (view: View) -> Unit) {
            hide = action
        }

        fun dismiss(action: () -> Unit) {
            dismiss = action
        }

        fun touchEvent(action: (view: View, event: MotionEvent) -> Unit) {
            touchEvent = action
        }

        fun drag(action: (view: View, event: MotionEvent) -> Unit) {
            drag = action
        }

        fun dragEnd(action: (view: View) -> Unit) {
            dragEnd = action
        }
    }
}
