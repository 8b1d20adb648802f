package app.youtube.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * YouTubePlayerTracker tracks the player state and video data of the attached YouTubePlayer.
 */
class YouTubePlayerTracker : AbstractYouTubePlayerListener() {

    /**
     * @return the last reported position of the video
     */
    var currentSecond = 0f

    /**
     * @return whether the video is playing
     */
    var isPlaying = false

    var isReady = false

    /**
     * @return the last HTML5 player error
     */
    var lastError: PlayerError? = null

    /**
     * @return the id of the current video
     */
    var videoId: String? = null

    /**
     * Holds only the last reported value and is never reset when the video changes.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    /**
     * This depends on the declaration order of PlayerState, so reordering that enum changes which
     * states toggle isPlaying. Any other ordinal leaves isPlaying as it was.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // states at positions 2 and 4 stop playback, the one at position 3 is playing
        when (state.ordinal) {
            2, 4 -> isPlaying = false
            3 -> isPlaying = true
        }
    }

    /**
     * Only HTML_5_PLAYER is recorded. Other errors leave lastError unchanged, and it is never
     * cleared.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        if (error == PlayerError.HTML_5_PLAYER) {
            lastError = error
        }
    }
}
