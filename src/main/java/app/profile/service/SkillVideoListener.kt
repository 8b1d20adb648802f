package app.profile.service

import com.dramerex.android.entity.response.Skill
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

/**
 * For a video cover (skillType "V") the skill field holds the video id; the player cues it
 * without starting. A skill with no id leaves the player untouched.
 */
class SkillVideoListener(private val skill: Skill) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        skill.skill?.let { youTubePlayer.cueVideo(it, 0f) }
    }
}
