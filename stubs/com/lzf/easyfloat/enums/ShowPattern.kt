// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.enums

/** Where a float shows: only on the activity that made it, only while the app is in the foreground, or always. */
enum class ShowPattern {
    CURRENT_ACTIVITY,
    FOREGROUND,
    ALL_TIME
}
