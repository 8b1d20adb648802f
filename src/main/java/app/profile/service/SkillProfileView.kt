package app.profile.service

import app.base.PaymentView
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Skill

/**
 * Contract for the skill page: PaymentView plus the loaded skill, its first comments, the
 * recommended skills, and a skill that cannot be shown (frozen merchant or deleted skill).
 */
interface SkillProfileView : PaymentView {
    fun bindSkill(skill: Skill)

    fun bindComments(comments: List<Comment>, total: Int)

    fun bindRecommendSkills(skills: List<Skill>)

    fun showSkillUnavailable(frozen: Boolean)
}
