// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {
    /** The screen's full height less the navigation bar, when the device shows one. */
    @JvmStatic
    fun rejectedNavHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getRealSize(size)
        val res = context.resources
        val shows = res.getIdentifier("config_showNavigationBar", "bool", "android")
        val height = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBar = if (shows > 0 && res.getBoolean(shows) && height > 0) res.getDimensionPixelSize(height) else 0
        return size.y - navigationBar
    }
}
