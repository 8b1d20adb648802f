package com.dramerex.android.feature.explore.ellavio

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.TestApp

/** The guide a guest is shown on first entering a room: it covers the room until the user passes its pages. */
object RoomGuide {
    /** Passes the guide's pages with their button, as a user does; a room with no guide shown is left as it is. */
    fun pass(detail: EllaVioDetailActivity) {
        while (true) {
            TestApp.idle(100)
            TestApp.tap(detail.window.decorView.findViewById<View>(R.id.tv_invite_mic_ok) ?: return)
        }
    }
}
