/*
 * When the player is ready, cues the banner video's shareId at 0 seconds, loading it without
 * starting playback; nothing happens if the video or its shareId is null.
 */
package app.topic.banner

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.dramerex.android.entity.model.TopicBanner

class TopicVideoListener(private val banner: TopicBanner) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        banner.video?.let {
            it.shareId?.let { id -> youTubePlayer.cueVideo(id, 0f) }
        }
    }
}
