// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.lzf.easyfloat.enums.SidePattern

/** Enter and exit animations of a float shown only on its own activity. */
interface OnFloatAnimator {
    fun enterAnim(view: View, parentView: ViewGroup, sidePattern: SidePattern): Animator? = null

    fun exitAnim(view: View, parentView: ViewGroup, sidePattern: SidePattern): Animator? = null
}
