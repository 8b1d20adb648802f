/*
 * Handles the skills response for the promotion link edit screen. When no onSuccess is given, it
 * keeps only skills that have a service without a discount. It then either shows a greyed-out "all
 * had" state or loads those skills into the activity and selects the first. Failures follow the
 * re-login, onErrorCode or ApiException split, and onComplete runs on each path that does not
 * throw.
 */
package app.promotion.link.edit

import app.ext.setDrawableEnd
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsSkill
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter
import io.reactivex.functions.Consumer

class PromotionsLinkSkillsConsumer<T> constructor(
    private val onSuccess: ((body: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((code: String, message: String) -> Unit)? = null,
    private val presenter: PromotionsLinkEditPresenter
) : Consumer<Response<out T?>> {

    override fun accept(t: Response<out T?>) {
        if (t.isOk) {
            // Because onSuccess returns Unit when present, the run block is only the fallback used
            // when onSuccess is null.
            onSuccess?.invoke(t.data) ?: run {
                val body = t.data ?: emptyList<PromotionsSkill>()
                // A null body becomes an empty list, and null entries are dropped before
                // filtering.
                val list = (body as List<PromotionsSkill>).filterNotNull()
                // Keep only skills that still have services without a discount
                val skills = arrayListOf<Skill>().apply {
                    list.forEach { promotionsSkill ->
                        val services = promotionsSkill.serviceOutputs.filterNot { service -> service.setDiscount }
                        if (services.isNotEmpty()) {
                            add(promotionsSkill.toSkill())
                        }
                    }
                }

                with(presenter.view as PromotionsLinkEditActivity) {
                    binding.run {
                        // In this branch the activity's skills list and current skill stay as they
                        // were; only the text, end drawables, colours and backgrounds of the three
                        // views change.
                        if (skills.isEmpty()) {
                            tvGame.text = getString(R.string.add_promotions_all_had)
                            tvGame.setDrawableEnd(0)
                            tvGame.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            tvGame.setTextColor(getColor(R.color.textHint))
                            tvDiscount.setDrawableEnd(0)
                            tvDiscount.setTextColor(getColor(R.color.textHint))
                            tvDiscount.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            tvStatus.setDrawableEnd(0)
                            tvStatus.setTextColor(getColor(R.color.textHint))
                            tvStatus.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                        } else {
                            // The activity's list is replaced rather than appended to, so a second
                            // response does not keep skills from the first.
                            this@with.skills.clear()
                            this@with.skills.addAll(skills)
                            skill = this@with.skills.first()
                            // The shown name falls back to productName when name is null or blank.
                            tvGame.text = skill!!.name.let { name ->
                                if (name.isNullOrBlank()) skill!!.productName else name
                            }
                            updateSkillService(getNoAddPromotionService(skill!!))
                        }
                    }
                }
            }
            onComplete?.invoke()
        } else {
            // Expired token: notify the user and go back to the login screen
            if (t.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                (onErrorCode ?: throw ApiException(t.errorMsg))
                    .invoke(t.errorCode.orEmpty(), t.errorMsg.orEmpty())
                onComplete?.invoke()
            }
        }
    }

}
