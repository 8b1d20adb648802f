// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

/**
 * Enter and exit animations of an app float. The animator moves the float by changing params.x and
 * params.y and calling windowManager.updateViewLayout(view, params).
 */
interface OnAppFloatAnimator {
    fun enterAnim(
        view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern
    ): Animator? = null

    fun exitAnim(
        view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern
    ): Animator? = null
}
