/*
 * When the YouTube player is ready, cues the banner video's shareId at 0 seconds without starting
 * playback; a banner with no video or a null shareId leaves the player untouched.
 */
package app.community.detail.handlers

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

import com.dramerex.android.entity.model.TopicBanner

class TopicBannerVideoListener(private val banner: TopicBanner) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        val shareId = banner.video?.shareId
        if (shareId != null) {
            youTubePlayer.cueVideo(shareId, 0f)
        }
    }
}
