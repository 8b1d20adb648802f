package com.dramerex.android.feature.profile.service

import app.account.CommentApi
import app.account.MerchantApi
import app.account.SkillApi
import app.api.ApiErrorCode
import app.profile.service.SkillProfileView
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.vo.SkillAndComment
import javax.inject.Inject

class SkillProfilePresenter : AbsPresenter() {

    @Inject
    lateinit var repository: SkillApi

    @Inject
    lateinit var skillRepository:CommentApi
    @Inject
    lateinit var commentRepository: MerchantApi

    lateinit var view: SkillProfileView

    companion object {
        /**
         * Merges the skill response t1 with the comment page response t2. Only t1 decides the
         * frozen and deleted cases, so t2's status is ignored there.
         */
        fun combineSkillAndComments(t1: Response, t2: Response): Response {
            return when {
                t1.isOk && t2.isOk -> {
                    // These casts require t1 to carry a Skill and t2 a Pageable. The Comment
                    // element type is not checked at run time.
                    val skill = t1.data as Skill
                    val comments = (t2.data as Pageable<Comment>).datas
                    val commentsTotal = (t2.data as Pageable<Comment>).tc
                    Response.createZipData(
                        SkillAndComment(
                            skill = skill,
                            comments = comments,
                            commentsTotal = commentsTotal,
                            isMerchantFrozen = false
                        )
                    )
                }
                // Checked only after the success case, so a frozen account still yields data with
                // no skill.
                t1.errorCode == ApiErrorCode.ACCOUNT_FROZEN.code -> {
                    Response.createZipData(SkillAndComment(skill = null, isMerchantFrozen = true))
                }
                t1.errorCode == ApiErrorCode.SKILL_DELETED.code -> {
                    Response.createZipData(SkillAndComment(skill = null, isSkillDeleted = true))
                }
                else -> {
                    // Any other failure of either response is thrown, with both messages combined.
                    throw ApiException(Response.createZipErrorMsg(t1, t2))
                }
            }
        }
    }
}
