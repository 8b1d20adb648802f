package app.community.detail.handlers

import b.b.a.a.b.f_2
import app.youtube.player.listener.b_2

import com.dramerex.android.feature.community.detail.PreviewVideoActivity

class PreviewVideoPlayerListener(private val activity: PreviewVideoActivity) : b_2 {
    override fun onYouTubePlayer(youTubePlayer: f_2) {
        // Hands the activity's videoUrl and 0f to the supplied player.
        youTubePlayer.h(activity.videoUrl, 0f)
    }
}
