// Stand-in for EasyFloat (com.lzf.easyfloat); not that library's code. Written from this app's calls:
// floats are real views added to the current activity's decor view, not system windows.
package com.lzf.easyfloat.interfaces

/** Result of asking for the overlay permission. */
interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
