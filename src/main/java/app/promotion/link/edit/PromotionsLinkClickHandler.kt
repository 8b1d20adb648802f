/*
 * Reacts to a click on one of the edit screen's views, chosen by comparing the clicked view with
 * the binding's views. The game, service, discount and status views open pickers whose results
 * land back on the activity. The submit button builds a PromotionAddDTO from the activity's
 * selections and sends it through the presenter's service. The game, discount and status pickers
 * open only after the activity's skills list has been filled.
 */
package app.promotion.link.edit

import android.view.View
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityPromotionsLinkEditBinding
import com.dramerex.android.entity.dto.PromotionAddDTO
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity
import com.dramerex.android.feature.select.SelectSkillActivity
import com.dramerex.android.feature.select.SelectSkillServiceActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PromotionsLinkClickHandler constructor(
    private val view: View,
    private val binding: ActivityPromotionsLinkEditBinding,
    private val activity: PromotionsLinkEditActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        when (view) {
            binding.tvGame -> {
                if (activity.skills.isNotEmpty()) {
                    // Before the picker opens, each skill's select flag is set so that only the
                    // one matching the current skill's id is marked.
                    activity.skill?.let { selectedSkill ->
                        activity.skills.forEach { skill -> skill.select = (skill.id == selectedSkill.id) }
                    }
                    SelectSkillActivity.start(activity, activity.skills)
                }
            }
            binding.tvService -> {
                // Nothing opens until a skill with a non-null serviceList is chosen; the current
                // service id, or 0 when none is set, goes to the picker.
                activity.skill?.serviceList?.let { serviceList ->
                    SelectSkillServiceActivity.start(activity, 1, serviceList, activity.skillService?.id ?: 0)
                }
            }
            binding.tvDiscount -> {
                if (activity.skills.isNotEmpty()) {
                    val items = arrayListOf("50% OFF", "55% OFF", "60% OFF")
                    val picker = WheelPickerDialog().apply {
                        // The listener receives this same items list, so the position it gets
                        // indexes the labels shown here.
                        showWheelPicker(activity, items, DiscountPercentSelectListener(binding, items, activity), null)
                        setTitle(activity.getString(R.string.select))
                    }
                    picker.show()
                }
            }
            binding.tvStatus -> {
                if (activity.skills.isNotEmpty()) {
                    val items = arrayListOf<String>("Online", "Offline")
                    val picker = WheelPickerDialog().apply {
                        showWheelPicker(activity, items, PromotionTypeSelectListener(binding, items, activity), null)
                        setTitle(activity.getString(R.string.select))
                    }
                    picker.show()
                }
            }
            // Submitting requires a chosen skill and service; without a service nothing is sent.
            binding.btnSubmit -> {
                activity.skill?.let { skill ->
                    val dto = PromotionAddDTO("DISCOUNT", activity.mode)
                    // The rate is sent in its string form; for example, 0.45 becomes "0.45".
                    dto.discountAmount = "${activity.discountRate}"
                    dto.bizId = skill.id
                    // return@let leaves the block here when no service is set, before loading is
                    // shown.
                    dto.serviceId = (activity.skillService ?: return@let).id
                    // The same hideLoading goes to both the response consumer and the error
                    // handler, so it runs whichever way the request ends.
                    val hideLoading = AddOutPromotionHideLoadingAction(activity.presenter)
                    val handler = activity.presenter.run {
                        // Loading is shown before the request starts; the request runs on the io
                        // scheduler and its result is observed on the Android main thread.
                        view.showLoading()
                        service
                            .addOutPromotion(dto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                PromotionLinkResponseConsumer(
                                    successCallback = null,
                                    completeCallback = hideLoading,
                                    failCallback = null,
                                    presenter = this
                                ),
                                PromotionLinkErrorHandler(
                                    errorCallback = hideLoading,
                                    presenter = this
                                )
                            )
                    }
                    // The returned Disposable is handed to the presenter's addDisposable.
                    activity.presenter.addDisposable(handler)
                }
            }
        }
    }

}
