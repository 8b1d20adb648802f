package app.community.detail.handlers

import android.content.pm.ActivityInfo
import android.view.View

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

import com.dramerex.android.feature.community.detail.PreviewVideoActivity

/**
 * Maps the two listener hooks to orientation: exiting full screen requests portrait, entering requests landscape.
 */
class PreviewVideoOrientationController(private val activity: PreviewVideoActivity) : FullscreenListener {
    override fun onExitFullscreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }
}
