package app.youtube.player.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Callbacks for events of a YouTube player.
 */
interface PlayerEventListener {

    fun onReady(youTubePlayer: YouTubePlayer)

    fun onLoading(youTubePlayer: YouTubePlayer)

    /**
     * @param second the current time of the video.
     */
    fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float)

    fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float)

    /**
     * @param loadedFraction indicates how much of the video has been loaded.
     */
    fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float)

    /**
     * YouTubePlayerTracker keeps videoId null until the first call.
     */
    fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String)

    /**
     * YouTubePlayerTracker interprets state by ordinal, so the order of PlayerState entries
     * matters.
     */
    fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState)

    /**
     * Called with the playback rate of the player.
     */
    fun getPlayerWhenReady(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate)

    /**
     * YouTubePlayerTracker stores only PlayerError.HTML_5_PLAYER from this callback.
     */
    fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)

    fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality)
}
