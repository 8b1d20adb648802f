package com.dramerex.android.widget

import android.app.Activity
import android.widget.PopupWindow

/**
 * A panel popup that covers the screen from the top: subclasses set their content and take
 * getPopupHeight as their height.
 */
open class DropDownPopupWindow : PopupWindow() {

    /** The height of the activity's window, or of the display while the window is not laid out. */
    fun getPopupHeight(activity: Activity): Int {
        val decorHeight = activity.window.decorView.height
        return if (decorHeight > 0) decorHeight else activity.resources.displayMetrics.heightPixels
    }
}
