// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

/** Slides the float in from, and out to, the nearer left or right side of its parent. */
open class DefaultAnimator : OnFloatAnimator {
    override fun enterAnim(view: View, parentView: ViewGroup, sidePattern: SidePattern): Animator? =
        slide(view, parentView, true)

    override fun exitAnim(view: View, parentView: ViewGroup, sidePattern: SidePattern): Animator? =
        slide(view, parentView, false)

    private fun slide(view: View, parentView: ViewGroup, enter: Boolean): Animator {
        val shown = view.translationX
        val centre = view.left + shown + view.width / 2f
        val outside = if (centre < parentView.width / 2f) -(view.left + view.width).toFloat()
        else (parentView.width - view.left).toFloat()
        return ObjectAnimator.ofFloat(view, "translationX", if (enter) outside else shown, if (enter) shown else outside)
            .setDuration(300)
    }
}
