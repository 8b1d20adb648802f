package app.community.detail.handlers

import b.b.a.a.b.f_2
import app.youtube.player.listener.b_2

import com.dramerex.android.entity.model.TopicBanner

class TopicBannerVideoListener(private val banner: TopicBanner) : b_2 {
    override fun onYouTubePlayer(youTubePlayer: f_2) {
        val shareId = banner.video?.shareId
        // Banners without a video or share id leave the player untouched.
        if (shareId != null) {
            youTubePlayer.f(shareId, 0f)
        }
    }
}
