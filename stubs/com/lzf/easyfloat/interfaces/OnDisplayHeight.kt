// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

import android.content.Context

/** Height of the area a float may use, when it is not the whole decor view. */
fun interface OnDisplayHeight {
    fun getDisplayRealHeight(context: Context): Int
}
