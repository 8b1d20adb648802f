package app.community.topic

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

/**
 * Pauses the player as soon as the library supplies it.
 */
class PlayerReadyListener : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) { youTubePlayer.pause() }

}
