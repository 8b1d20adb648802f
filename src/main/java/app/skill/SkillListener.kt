package app.skill

import app.base.BaseView
import com.dramerex.android.entity.response.Skill

/**
 * The skill list screen: a page of e-pals, or the empty state.
 */
interface SkillListener : BaseView {
    fun showEpals(epals: List<Skill>)
    fun showEmptyState()
}
