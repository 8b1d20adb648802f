package app.profile.service

import app.base.BaseView
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Skill

/**
 * Contract for the skill page: BaseView plus the loaded skill, its first comments, the
 * recommended skills, and a skill that cannot be shown (frozen merchant or deleted skill).
 */
interface SkillProfileView : BaseView {
    fun bindSkill(skill: Skill)

    fun bindComments(comments: List<Comment>, total: Int)

    fun bindRecommendSkills(skills: List<Skill>)

    fun showSkillUnavailable(frozen: Boolean)
}
