// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator

/** Slides an app float in from, and out to, the nearer left or right side of the screen. */
open class AppFloatDefaultAnimator : OnAppFloatAnimator {
    override fun enterAnim(
        view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern
    ): Animator? = slide(view, params, windowManager, true)

    override fun exitAnim(
        view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern
    ): Animator? = slide(view, params, windowManager, false)

    private fun slide(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, enter: Boolean): Animator {
        val screen = Rect()
        windowManager.defaultDisplay.getRectSize(screen)
        val shown = params.x
        val outside = if (shown + view.width / 2 < screen.width() / 2) -view.width else screen.width()
        val animator = ValueAnimator.ofInt(if (enter) outside else shown, if (enter) shown else outside)
        animator.duration = 300
        animator.addUpdateListener {
            params.x = it.animatedValue as Int
            windowManager.updateViewLayout(view, params)
        }
        return animator
    }
}
