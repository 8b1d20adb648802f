// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.enums

/** Drag behaviour: free, snapped to the nearer left or right side on release, or kept at its height. */
enum class SidePattern {
    DEFAULT,
    RESULT_SIDE,
    TOP
}
