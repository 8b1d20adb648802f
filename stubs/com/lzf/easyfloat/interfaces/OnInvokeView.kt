// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

import android.view.View

/** Called with the float's view once its layout is inflated, before it shows. */
fun interface OnInvokeView {
    fun invoke(view: View)
}
