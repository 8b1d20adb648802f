/*
 * A function object that, given a YouTubePlayer, loads the callback's videoId from second zero.
 */
package app.youtube.player.action

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerCallbackAction(private val callback: PlayerCallback) : (YouTubePlayer) -> Unit {

    override fun invoke(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(callback.videoId, 0f)
    }
}
