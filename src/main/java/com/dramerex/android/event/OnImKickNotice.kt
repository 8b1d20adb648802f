/*
 * Exposes a companion Boolean flag shared by every caller, false until something sets it.
 */
package com.dramerex.android.event

class OnImKickNotice {
    companion object {
        var onImKick: Boolean = false
    }
}
