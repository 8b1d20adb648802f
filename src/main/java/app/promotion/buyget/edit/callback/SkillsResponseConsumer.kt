/*
 * Handles a Response<List<PromotionsSkill?>> and fills the buy-edit screen with the skills that
 * can still take a promotion. An ok response is filtered, converted to Skill objects and written
 * into PromotionsBuyEditActivity: its skills list, selectedSkill, and the tvGame label. If nothing
 * remains, the tvGame, tvBuy, tvGet and tvStatus fields are switched to a hint-coloured,
 * drawable-free style. Error code 10050001 shows a toast and opens the login route. Other failures
 * throw ApiException. onComplete runs after both the ok and 10050001 paths.
 */
package app.promotion.buyget.edit.callback

import app.ext.setDrawableEnd
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsSkill
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter
import io.reactivex.functions.Consumer

/**
 *  responseAsync 后的回调
 *  返回<code>List<PromotionsSkill></code>
 *  如果<code>onSuccess</code>为<code>null</code>,那么使用默认的处理方式->自动填充<code>view</code>中game名字
 *
 */
class SkillsResponseConsumer<T>(
    onSuccess: ((any: Any?) -> Unit)? = null,
    val onComplete: (() -> Unit)? = null,
    onFailure: ((errCode: String, errMsg: String) -> Unit)? = null,
    val presenter: PromotionsBuyEditPresenter
) :
    Consumer<Any> {
    // The passed-in callbacks are not kept; the default handling always applies
    val onSuccess: ((any: Any?) -> Unit)? = null
    val onFailure: ((errCode: String, errMsg: String) -> Unit)? = null

    override fun accept(any: Any) {
        // A null data list is treated as empty, so an ok response with no data leads to the
        // all-had state below.
        val rp = any as Response<List<PromotionsSkill?>>
        if (rp.isOk) {
            if (null == onSuccess) {
                val data = rp.data ?: emptyList()
                // Keeps a skill only if at least one service has setDiscount false. For example, a
                // skill with services [true, false] is kept, while one with [true, true] or no
                // services is dropped.
                val filter = data.filterNotNull().filter { promotionsSkill ->
                    val services = promotionsSkill.serviceOutputs
                    val newServices = services.filter {
                        !it.setDiscount
                    }
                    newServices.isNotEmpty()
                }
                val skills = arrayListOf<Skill>().apply {
                    filter.forEach {
                        add(it.toSkill())
                    }
                }
                (presenter.view as PromotionsBuyEditActivity).let {
                    it.binding.apply {
                        // An empty list shows the add_promotions_all_had text and gives all four
                        // fields the same grey background and hint colour with no end drawable.
                        if (skills.isEmpty()) {
                            tvGame.text = it.getString(R.string.add_promotions_all_had)
                            setDrawableEnd(tvGame, 0)
                            tvGame.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            tvGame.setTextColor(it.getColor(R.color.textHint))
                            setDrawableEnd(tvBuy, 0)
                            tvBuy.setTextColor(it.getColor(R.color.textHint))
                            tvBuy.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            setDrawableEnd(tvGet, 0)
                            tvGet.setTextColor(it.getColor(R.color.textHint))
                            tvGet.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            setDrawableEnd(tvStatus, 0)
                            tvStatus.setTextColor(it.getColor(R.color.textHint))
                            tvStatus.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                        } else {
                            // Clearing first makes the list exactly the new result, so repeated
                            // responses do not append duplicates.
                            it.skills.clear()
                            it.skills.addAll(skills)
                            // The list is non-empty in this branch, so index 0 is safe and the
                            // first skill becomes the default selection.
                            it.selectedSkill = it.skills[0]
                            // Falls back to productName when name is null or blank.
                            tvGame.text = if (it.skills[0].name.isNullOrBlank()) it.skills[0].productName else it.skills[0].name
                            val skillInfo = it.buildSkillInfo(it.skills[0])
                            it.showSkill(skillInfo)
                        }
                    }
                }
                onComplete?.invoke()
                return
            }
            onSuccess.invoke(rp.data)
            onComplete?.invoke()
            return
        } else if ("10050001" == rp.errorCode) {
            // onComplete runs before the toast and the navigation to login.
            onComplete?.invoke()
            val context = EpalApplication.instance
            context?.showToastIfNotEmpty(rp.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance, "/router/login", "path", "/router/login"
            )
            return
        }
        // With onFailure null, every other error throws here and onComplete is not called.
        if (null == onFailure) throw ApiException(rp.errorMsg)
        onFailure.invoke(rp.errorCode.orEmpty(), rp.errorMsg.orEmpty())
        onComplete?.invoke()
        return
    }
}
