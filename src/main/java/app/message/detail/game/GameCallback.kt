package app.message.detail.game

import app.base.PaymentView
import com.dramerex.android.entity.response.Skill

/**
 * The IM game screen: the skills listed for sending, and a skill sent.
 */
interface GameCallback:PaymentView {
    fun onSkillsLoaded(list: List<Skill>?)

    fun onSkillSent()
}
