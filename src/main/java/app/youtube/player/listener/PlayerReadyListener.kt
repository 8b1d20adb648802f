package app.youtube.player.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Single-method callback that receives the player instance.
 */
interface PlayerReadyListener {

    /**
     * Called with the player instance.
     *
     * @param youTubePlayer the instance of the YouTube player.
     */
    fun onYouTubePlayer(youTubePlayer: YouTubePlayer)
}
