package app.topic.banner

import b.b.a.a.b.f_2
import app.youtube.player.listener.b_2
import com.dramerex.android.entity.model.TopicBanner

/**
 * Does nothing when the banner has no video or the video has no shareId.
 */
class TopicVideoListener(private val banner: TopicBanner) : b_2 {
    override fun onYouTubePlayer(youTubePlayer: f_2) {
        banner.getVideo()?.let {
            it.shareId?.let { id -> youTubePlayer.f(id, 0f) }
        }
    }
}
