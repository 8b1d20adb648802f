package app.message.detail.game

import app.base.BaseView
import com.dramerex.android.entity.response.Skill

/**
 * The IM game screen: the skills listed for sending, and a skill sent.
 */
interface GameCallback:BaseView {
    fun onSkillsLoaded(list: List<Skill>?)

    fun onSkillSent()
}
