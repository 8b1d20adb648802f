/*
 * Consumes the response listing the user's skills for the promotion edit screen. When no onSuccess
 * is given, it keeps only skills that still have a service without a discount and converts each to
 * a Skill. With none left, it greys out the form; otherwise it fills the activity's skillList,
 * selects the first skill and applies one of its services. Error responses are handled the same
 * way as in PromotionSaveCallback: a login redirect for one code, otherwise onError or an
 * ApiException.
 */
package app.promotion.discount.edit

import app.ext.setDrawableEnd
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsSkill
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter
import io.reactivex.functions.Consumer

class SkillsLoadCallback<T>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((String, String) -> Unit)? = null,
    private val presenter: PromotionsEditPresenter,
) : Consumer<Response<out T>> where T : Any? {

    override fun accept( data: Response<out T>) {
                if (data.isOk()) {
                    if (onSuccess == null) {
                        // A null payload becomes an empty list, which leads to the disabled layout
                        // below. The payload must be a List<PromotionsSkill> for the cast to
                        // succeed.
                        val list: MutableList<PromotionsSkill> = ((data.data
                            ?: emptyList<PromotionsSkill>()) as List<PromotionsSkill>).toMutableList()
                        val array = arrayListOf<Skill>()
                        // A skill is kept only if at least one of its services has setDiscount
                        // false. For example, skill A with services [true, false] and skill B with
                        // [true] keep only A. serviceList is only checked for emptiness; what gets
                        // added is the whole skill's toSkill().
                        list.forEach {
                            val serviceList = arrayListOf<PromotionsSkill.Service>()

                            it.serviceOutputs.forEach {
                                if (!it.setDiscount) serviceList.add(it)
                            }

                            if (serviceList.isNotEmpty()) array.add(it.toSkill())
                        }

                        val activity = presenter.view as PromotionsEditActivity
                        with(activity.binding) {
                            // When no skill has an undiscounted service, tvGame shows
                            // add_promotions_all_had. tvType, tvDiscount and tvStatus are
                            // disabled, and all four fields get the hint colour, the same
                            // background and setDrawableEnd(0).
                            if (array.isEmpty()) {
                                tvGame.text = activity.getString(R.string.add_promotions_all_had)
                                tvGame.setDrawableEnd(0)
                                tvGame.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                                tvGame.setTextColor(activity.getColor(R.color.textHint))

                                tvType.isEnabled = false
                                tvType.setDrawableEnd(0)
                                tvType.setTextColor(activity.getColor(R.color.textHint))
                                tvType.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)

                                tvDiscount.isEnabled = false
                                tvDiscount.setDrawableEnd(0)
                                tvDiscount.setTextColor(activity.getColor(R.color.textHint))
                                tvDiscount.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)

                                tvStatus.isEnabled = false
                                tvStatus.setDrawableEnd(0)
                                tvStatus.setTextColor(activity.getColor(R.color.textHint))
                                tvStatus.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_4)
                            } else {
                                // The existing skillList is cleared and refilled rather than
                                // replaced, so the click listener keeps reading the same list
                                // object. Index 0 exists because this branch runs only for a
                                // non-empty array.
                                activity.skillList.clear()
                                activity.skillList.addAll(array)
                                val skill = activity.skillList[0]
                                activity.selectedSkill = skill
                                // Falls back to productName when name is null or blank.
                                tvGame.text = if(skill.name.isNullOrBlank())skill.productName else skill.name
                                // The first skill's service is found by findDiscountableService
                                // and passed to applySkillService.
                                activity.applySkillService(activity.findDiscountableService(skill))
                            }
                        }
                        // onComplete runs only after the views are updated.
                        onComplete?.invoke()
                    } else {
                        onSuccess.invoke(data.data)
                        onComplete?.invoke()
                    }
                } else {
                    when (data.errorCode) {
                        "10050001" -> {
                            // For error code 10050001, loading is dismissed first, then the
                            // message is toasted and the app routes to /router/login.
                            onComplete?.invoke()
                            EpalApplication.instance?.showToastIfNotEmpty(data.errorMsg)
                            app.util.CommonUtils.navigateAfterInit(
                                EpalApplication.instance,
                                "/router/login",
                                "path",
                                "/router/login"
                            )
                        }
                        else -> {
                            // Without onError, any other code throws ApiException with the server
                            // message; otherwise onError receives the code and message, with empty
                            // strings for nulls, before onComplete.
                            if (onError == null) throw ApiException(data.errorMsg)
                            onError(data.errorCode ?: "", data.errorMsg ?: "")
                            onComplete?.invoke()
                        }
                    }
                }


    }
}
