/*
 * Handles clicks on the buy-get promotion edit screen. Each instance is bound to one view, and
 * accept picks its action by matching that view against the binding's fields. Game and service
 * clicks open selection screens. The buy, get and status clicks open a wheel picker whose listener
 * writes discountStart, discountEnd or deliveryType back into the activity. Submit reads those
 * fields into a PromotionAddDTO, shows loading and sends it through presenter.service. The request
 * updates the stored promotion, or creates one from the selected skill and service, and its
 * consumers hide the loading again.
 */
package app.promotion.buyget.edit.callback

import android.view.View
import app.ui.filter.WheelPickerDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityPromotionsBuyGetEditBinding
import com.dramerex.android.entity.dto.PromotionAddDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity
import com.dramerex.android.feature.select.SelectSkillActivity
import com.dramerex.android.feature.select.SelectSkillServiceActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * The Unit argument of accept carries nothing; all input comes from the bound view and from the
 * activity's current fields.
 */
class EditClickHandler<T>(
    private val view: View,
    private val binding: ActivityPromotionsBuyGetEditBinding,
    private val activity: PromotionsBuyEditActivity
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Views are matched by equality, top to bottom; a view that matches no branch does
        // nothing.
        when (view) {
            binding.tvGame -> {
                // With an empty skills list the click is ignored and no selection screen opens.
                if (activity.skills.isNotEmpty()) {
                    val selected = activity.selectedSkill
                    if (selected != null) {
                        // Flags exactly one skill: with ids 3, 5 and 7 and selected id 5, only
                        // skill 5 gets select = true. With nothing selected, the flags keep their
                        // earlier values.
                        activity.skills.forEach {
                            it.select = (it.id == selected.id)
                        }
                    }
                    SelectSkillActivity.start(activity, activity.skills)
                }
            }
            binding.tvService -> {
                // Opens only when a skill is selected and its serviceList is non-null; the current
                // service id is passed, or 0 when none is chosen.
                activity.selectedSkill?.let { skill ->
                    skill.serviceList?.let { list ->
                        SelectSkillServiceActivity.start(
                            activity,
                            1,
                            list,
                            activity.selectedService?.id ?: 0
                        )
                    }
                }
            }
            binding.tvBuy -> {
                // The picker opens only when there are skills or activity.promotions is set.
                if (activity.skills.isNotEmpty() || activity.promotions != null) {
                    // Options are strings "1" to "10"; PrimarySelectListener maps the picked
                    // position back into this list and stores the string in discountStart.
                    val options = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
                    WheelPickerDialog()
                        .apply {
                            showWheelPicker(
                                activity,
                                options,
                                PrimarySelectListener(binding, options, activity),
                                null
                            )
                            setTitle(activity.getString(R.string.select))
                            show()
                        }
                }
            }
            binding.tvGet -> {
                if (activity.skills.isNotEmpty() || activity.promotions != null) {
                    // Uses the same ten options, but SecondarySelectListener stores the pick in
                    // discountEnd.
                    val options = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
                    WheelPickerDialog()
                        .apply {
                            showWheelPicker(
                                activity,
                                options,
                                SecondarySelectListener(binding, options, activity),
                                null
                            )
                            setTitle(activity.getString(R.string.select))
                            show()
                        }
                }
            }
            binding.tvStatus -> {
                if (activity.skills.isNotEmpty() || activity.promotions != null) {
                    // UpperCaseSelectListener shows the option as picked but stores it uppercased,
                    // so deliveryType becomes "ONLINE" or "OFFLINE".
                    val options = arrayListOf("Online", "Offline")
                    WheelPickerDialog()
                        .apply {
                            showWheelPicker(
                                activity,
                                options,
                                UpperCaseSelectListener(binding, options, activity),
                                null
                            )
                            setTitle(activity.getString(R.string.select))
                            show()
                        }
                }
            }
            binding.btnSubmit -> {
                // An existing promotion takes the update path, and the request is sent to
                // updatePromotion.
                activity.promotions?.let { promotions ->
                    promotions.let {
                        val promotionAddDTO = PromotionAddDTO(
                            "BUYER_GIFT",
                            activity.deliveryType
                        )
                        // Ids come from the stored promotion, so the selected skill or service
                        // does not change the target of an update.
                        promotionAddDTO.bizId = promotions.bizId
                        promotionAddDTO.serviceId = promotions.serviceId
                        promotionAddDTO.id = promotions.id
                        // Joins the two picks with a dash: buy 2 and get 1 give "2-1".
                        promotionAddDTO.discountNum =
                            "${activity.discountStart}-${activity.discountEnd}"
                        activity.presenter.let { presenter ->
                            presenter.view.showLoading()
                            val observable: Observable<Response<String>> = presenter.service.updatePromotion(
                                promotionAddDTO
                            )
                            // The same hide-loading action is handed to both the success and the error
                            // consumer.
                            val hideLoading: () -> Unit = UpdatePromotionHideLoadingAction(presenter)
                            // The request runs on the IO scheduler, and both consumers run on the
                            // main thread, where they may touch views.
                            val disposable = observable
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ActivityStatusResponseConsumer<String>(
                                        onSuccess = null,
                                        onComplete = hideLoading,
                                        presenter = presenter
                                    ),
                                    ActivityErrorConsumer<String>(
                                        onComplete = hideLoading,
                                        presenter = presenter
                                    ),
                                    Functions.EMPTY_ACTION,
                                    Functions.emptyConsumer()
                                )
                            // The presenter keeps the subscription so that it can dispose of it
                            // later.
                            presenter.addDisposable(disposable)
                        }
                    }
                }
                    ?: let {
                        // Builds a new promotion from the selected skill. Nothing is sent while
                        // no service is selected.
                        activity.selectedSkill?.let { skill ->
                            val service = activity.selectedService ?: return@let
                            val promotionAddDTO = PromotionAddDTO(
                                "BUYER_GIFT",
                                activity.deliveryType
                            )
                            // Creation takes bizId from the selected skill and serviceId from the
                            // selected service, and leaves id unset.
                            promotionAddDTO.bizId = skill.id
                            promotionAddDTO.serviceId = service.id
                            promotionAddDTO.discountNum =
                                "${activity.discountStart}-${activity.discountEnd}"
                            activity.presenter.let { presenter ->
                                presenter.view.showLoading()
                                val observable: Observable<Response<String>> = presenter.service.addPromotion(
                                    promotionAddDTO
                                )
                                // Creation pairs AddPromotionHideLoadingAction with its own consumers, unlike
                                // the update path.
                                val hideLoading: () -> Unit = AddPromotionHideLoadingAction(presenter)
                                // Success goes to ActivityResponseConsumer and errors go to
                                // BuyGetErrorConsumer; both receive the same hideLoading.
                                val disposable = observable
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        ActivityResponseConsumer<String>(
                                            onSuccess = null,
                                            onComplete = hideLoading,
                                            presenter = presenter
                                        ),
                                        BuyGetErrorConsumer<String>(hideLoading, presenter),
                                        Functions.EMPTY_ACTION,
                                        Functions.emptyConsumer()
                                    )
                                presenter.addDisposable(disposable)
                            }
                        }
                    }
            }
        }
    }
}
