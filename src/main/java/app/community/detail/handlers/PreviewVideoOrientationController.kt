package app.community.detail.handlers

import android.content.pm.ActivityInfo

import app.youtube.player.listener.c_2

import com.dramerex.android.feature.community.detail.PreviewVideoActivity

/**
 * Maps the two listener hooks to orientation: m requests portrait, n requests landscape.
 */
class PreviewVideoOrientationController(private val activity: PreviewVideoActivity) : c_2 {
    override fun m() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun n() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }
}
