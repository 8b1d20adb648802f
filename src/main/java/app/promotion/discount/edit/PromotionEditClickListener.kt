/*
 * Handles a click on one of the promotion edit screen's views, choosing the action by which
 * binding view was clicked. The game and service fields launch selection activities. The type,
 * discount and status fields open a WheelPickerDialog whose selector gets the same label list. The
 * submit button builds a PromotionAddDTO from state kept on PromotionsEditActivity (selectedSkill,
 * selectedSkillService, discountType, status, promotions). It then sends the DTO through the
 * presenter's service as an add or an update, showing loading first and dismissing it in both the
 * success and error consumers.
 */
package app.promotion.discount.edit

import android.view.View
import app.ext.showSingleButtonDialogDefault
import app.helper.GameUtils
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityPromotionsEditBinding
import com.dramerex.android.entity.dto.PromotionAddDTO
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity
import com.dramerex.android.feature.select.SelectSkillActivity
import com.dramerex.android.feature.select.SelectSkillServiceActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PromotionEditClickListener<T>(
    private val view: View,
    private val binding: ActivityPromotionsEditBinding,
    private val activity: PromotionsEditActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Compares the captured clicked view with each binding view; a view that matches none of
        // them does nothing.
        when (view) {
            binding.tvGame -> {//select skill
                // With no loaded skills the picker does not open. When a skill is selected, each
                // skill's select flag is set to whether its id equals the selected skill's id, so
                // only the current one is marked; with no selection the flags keep their values.
                if (activity.skillList.isNotEmpty()) {
                    activity.selectedSkill?.let {
                        activity.skillList.forEach { skill ->
                            skill.select = it.id == skill.id
                        }
                    }
                    SelectSkillActivity.start(activity, activity.skillList)
                }
            }
            binding.tvService -> {//select service
                // Opens the service picker only when a skill is selected and its serviceList is
                // non-null; it passes the current service id, or 0 when no service has been chosen
                // yet.
                activity.selectedSkill?.let {
                    it.serviceList?.let { services ->
                        SelectSkillServiceActivity.start(
                            activity,
                            1,
                            services,
                            activity.selectedSkillService?.id ?: 0
                        )
                    }
                }
            }
            binding.tvType -> {//select type
                // Builds one label per discount type that has at least one off value, in
                // discountList order. Other discount types, and any with an empty offList, get no
                // label. PromotionsEditTypeSelector receives this same list instance.
                val array = arrayListOf<String>()
                activity.discountList.forEach {
                    when (it.discountType) {
                        "VIP_DISCOUNT" -> {
                            if (it.offList.isNotEmpty())
                                array.add("Plus Discount")
                        }
                        "SVIP_DISCOUNT" -> {
                            if (it.offList.isNotEmpty())
                                array.add("Premium Discount")
                        }
                        "DISCOUNT" -> {
                            if (it.offList.isNotEmpty())
                                array.add("Discount")
                        }
                    }
                }
                val dialog = WheelPickerDialog()
                dialog.showWheelPicker(
                    activity, array,
                    PromotionsEditTypeSelector(binding, array, activity),
                    null
                )
                dialog.setTitle(activity.getString(R.string.select))
                dialog.show()
            }
            binding.tvDiscount -> {//select off
                // Free orders have no percentage to pick, so the off picker is not shown for them.
                if (activity.discountType == "FREE_ORDER") return
                val array = arrayListOf<String>()
                // Requires selectedDiscount to be set. If GameUtils.formatDiscount returns "20",
                // the label reads "20% OFF"; the doubled % in the format prints a literal percent
                // sign.
                activity.selectedDiscount!!.offList.forEach {
                    array.add("${String.format("%s%% OFF", GameUtils.formatDiscount(it))}")
                }
                val dialog = WheelPickerDialog()
                dialog.showWheelPicker(
                    activity,
                    array,
                    PromotionsEditOffSelector(binding, array, activity),
                    null
                )
                dialog.setTitle(activity.getString(R.string.select))
                dialog.show()
            }
            binding.tvStatus -> {//select status
                // The status picker always offers these two fixed labels in this order.
                val array = arrayListOf("Online", "Offline")
                val dialog = WheelPickerDialog()
                dialog.showWheelPicker(
                    activity, array,
                    PromotionsEditUnitSelector(binding, array, activity),
                    null
                )
                dialog.setTitle(activity.getString(R.string.select))
                dialog.show()
            }
            binding.btnSubmit -> {//save button
                // Save does nothing without a promotion or a selected skill, without type or
                // status, or with a blank use count.
                if (activity.promotions == null && activity.selectedSkill == null) return
                if (activity.discountType == null || activity.status == null) return
                if (binding.tvLimit.text.isNullOrBlank()) return//discount count

                // discountType and status are known to be non-null here because of the returns
                // above.
                val item = PromotionAddDTO(activity.discountType!!, activity.status!!)
                // A free order sends a zero price and the limit count. tvLimit's text must parse
                // as an Int, since toInt throws NumberFormatException otherwise. Every other type
                // sends discountAmount and leaves useCount unset.
                if (activity.discountType == "FREE_ORDER") {
                    // "$0" is not a string template because a Kotlin name cannot start with a
                    // digit, so this is literal text.
                    item.price = "$0.00"
                    item.useCount = binding.tvLimit.text.toString().toInt()
                } else {
                    item.discountAmount = activity.discountAmount.toString()
                }

                // With no loaded promotion the DTO is added as new; otherwise it updates that
                // promotion.
                if (activity.promotions == null) {//add
                    activity.selectedSkill?.let {
                        item.bizId = it.id
                        // When no service is selected, this return leaves accept before loading is
                        // shown, so nothing is sent.
                        item.serviceId = (activity.selectedSkillService ?: return).id

                        val presenter = activity.presenter
                        // Loading is shown before subscribing. hideProgress goes to both the
                        // result consumer and the error consumer, so loading is dismissed whether
                        // the request succeeds or fails.
                        presenter.view.showLoading()
                        val hideProgress = HideProgressAction(presenter)
                        // The request runs on the io scheduler and its results arrive on the main
                        // thread, where the consumers touch views.
                        val disposable = presenter.service.addPromotion(item)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                PromotionSaveCallback<String>(null, hideProgress, null, presenter),
                                SaveErrorHandler<String>(hideProgress, presenter)
                            )
                        // The subscription is handed to the presenter's addDisposable rather than
                        // kept here.
                        presenter.addDisposable(disposable)
                    }
                } else {
                    // For an edit, the business, service and promotion ids come from the loaded
                    // promotion, not from the current skill or service selection.
                    item.bizId = activity.promotions!!.bizId
                    item.serviceId = activity.promotions!!.serviceId
                    item.id = activity.promotions!!.id

                    val presenter = activity.presenter
                    // Same order as the add path: show loading, then subscribe with consumers that
                    // both receive the hide action.
                    presenter.view.showLoading()
                    val hideProgress = PromotionsEditHideLoadingAction(presenter)
                    val disposable = presenter.service.updatePromotion(item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            PromotionsEditResponseConsumer<String>(null, hideProgress, null, presenter),
                            PromotionsEditErrorConsumer<String>(hideProgress, presenter)
                        )
                    presenter.addDisposable(disposable)
                }

            }
            binding.tvFreeLimitTips -> {
                // Shows a one-button dialog explaining the use-count limit.
                activity.showSingleButtonDialogDefault(
                    activity.getString(R.string.set_a_limit),
                    activity.getString(R.string.limit_tips)
                )
            }
        }
    }
}
