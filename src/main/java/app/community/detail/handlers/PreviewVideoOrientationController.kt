package app.community.detail.handlers

import android.content.pm.ActivityInfo

import app.youtube.player.listener.FullScreenListener

import com.dramerex.android.feature.community.detail.PreviewVideoActivity

/**
 * Maps the two listener hooks to orientation: exiting full screen requests portrait, entering requests landscape.
 */
class PreviewVideoOrientationController(private val activity: PreviewVideoActivity) : FullScreenListener {
    override fun onExitFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onEnterFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }
}
