/*
 * Loads a skill detail page and a recommendation list over RxJava and passes the results to a
 * SkillProfileView. getSkillDetail zips the skill request with the first comments page on an io
 * thread. combineSkillAndComments merges the two responses or throws. Back on the main thread, the
 * subscriber binds the skill and comments, reports the skill as unavailable, or shows an error
 * message. The view field must be assigned before either load method is called.
 */
package com.dramerex.android.feature.profile.service

import app.account.CommentApi
import app.account.MerchantApi
import app.account.SkillApi
import app.api.ApiErrorCode
import app.profile.service.SkillProfileView
import com.dramerex.android.entity.dto.QueryCommentDTO
import com.dramerex.android.entity.dto.QueryRecommendMerchantDTO
import com.dramerex.android.entity.dto.SimpleSkillDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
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

    /**
     * Supplies getProductComments for getSkillDetail.
     */
    @Inject
    lateinit var skillRepository:CommentApi
    /**
     * Supplies listRecommendSkills for listRecommendSkill.
     */
    @Inject
    lateinit var commentRepository: MerchantApi

    lateinit var view: SkillProfileView

    /**
     * Loads the skill and the first page of its comments together; a blank shareCode is not sent.
     */
    fun getSkillDetail(skillId: Int, userId: Int, shareCode: String?) {
        val dto = SimpleSkillDTO(skillId)
        if (!shareCode.isNullOrBlank()) {
            dto.shareCode = shareCode
        }
        val commentDTO = QueryCommentDTO(page = 1)
        commentDTO.productId = skillId
        commentDTO.userId = userId
        // Both the success and error callbacks call dismiss2, ending the loading state shown here.
        view.showLoading()
        addDisposable(
            Observable.zip(repository.getSkill(dto), skillRepository.getProductComments(commentDTO),
                BiFunction<Response<Skill>, Response<Pageable<Comment>>, Response<SkillAndComment>> { t1, t2 -> combineSkillAndComments(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                    view.dismiss2()
                    val data = r.data
                    val skill = data?.skill
                    // A null skill with non-null data means combineSkillAndComments chose a frozen
                    // or deleted result; a deleted skill reaches showSkillUnavailable with
                    // whatever isMerchantFrozen holds when it is not passed to SkillAndComment.
                    if (skill != null) {
                        view.bindSkill(skill)
                        view.bindComments(data.comments, data.commentsTotal)
                    } else if (data != null) {
                        view.showSkillUnavailable(data.isMerchantFrozen)
                    }
                }, { e ->
                    view.dismiss2()
                    // Also receives the ApiException thrown inside the zip function, as well as a
                    // failure of either request.
                    view.showMessage(e.message ?: "")
                })
        )
    }

    /** Similar skills of the same game, without the one shown. */
    fun listRecommendSkill(skillId: Int, productType: Int, sex: Int) {
        addDisposable(
            commentRepository.listRecommendSkills(QueryRecommendMerchantDTO(skillId, productType, sex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                    if (r.isOk) {
                        // A successful response with null data binds an empty list; a failed one
                        // shows its error text, or an empty string if there is none.
                        view.bindRecommendSkills(r.data ?: emptyList())
                    } else {
                        view.showMessage(r.errorMsg ?: "")
                    }
                }, { e -> view.showMessage(e.message ?: "") })
        )
    }

    companion object {
        /**
         * Both responses must be ok to produce a skill; otherwise only t1's errorCode is checked
         * for the frozen and deleted cases, and anything else throws with a message built from
         * both responses.
         */
        fun combineSkillAndComments(t1: Response<*>, t2: Response<*>): Response<SkillAndComment> {
            return when {
                t1.isOk && t2.isOk -> {
                    // These casts rely on t1 carrying a Skill and t2 a Pageable of Comment, as the
                    // zip call in getSkillDetail supplies.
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
                t1.errorCode == ApiErrorCode.ACCOUNT_FROZEN.code -> {
                    Response.createZipData(SkillAndComment(skill = null, isMerchantFrozen = true))
                }
                t1.errorCode == ApiErrorCode.SKILL_DELETED.code -> {
                    Response.createZipData(SkillAndComment(skill = null, isSkillDeleted = true))
                }
                else -> {
                    throw ApiException(Response.createZipErrorMsg(t1, t2))
                }
            }
        }
    }
}
