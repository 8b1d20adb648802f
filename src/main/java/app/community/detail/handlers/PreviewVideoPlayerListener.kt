/*
 * Once the YouTube player is ready, loads the activity's videoUrl from 0 seconds; loadVideo starts
 * playback right away, unlike cueVideo, which only prepares the video.
 */
package app.community.detail.handlers

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

import com.dramerex.android.feature.community.detail.PreviewVideoActivity

class PreviewVideoPlayerListener(private val activity: PreviewVideoActivity) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(activity.videoUrl, 0f)
    }
}
