/*
 * Builds a promotion link: the user picks a skill, then one of its services, sets a discount and
 * submits. onCreate injects router arguments, sends clicks from five controls to one handler,
 * shows loading and requests the promotion skills through the presenter's service. Selections
 * arrive as EventBus events, and each one ends in updateSkillService. That method records the
 * price, recomputes discountPrice from discountRate, then refreshes the price text and the submit
 * button. Prices are Long values in hundredths.
 */
package com.dramerex.android.feature.promotion.recommended.edit

import android.os.Bundle
import android.view.View
import app.helper.GameCache
import app.promotion.link.edit.PromotionsLinkClickHandler
import app.promotion.link.edit.PromotionsLinkEditHost
import app.model.user.AppUtils
import app.order.tip.NumberFormatter
import app.util2.ClickErrorLogger
import app.promotion.link.edit.PromotionLinkDismissAction
import app.promotion.link.edit.PromotionLinkErrorConsumer
import app.promotion.link.edit.PromotionsLinkSkillsConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPromotionsLinkEditBinding
import com.dramerex.android.entity.response.PromotionsSkill
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.event.OnSelectSkillEvent
import com.dramerex.android.event.OnSelectSkillServiceEvent
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import app.ext.activityViewBinding
import app.ext.disableButton
import app.ext.enableButton
import app.ext.showActivityTitle

@Route(path = "/router/epalPromotionRecEdit")
class PromotionsLinkEditActivity : AbsDaggerCompatActivity(), PromotionsLinkEditHost {

    @Inject
    lateinit var presenter: PromotionsLinkEditPresenter

    var skill: Skill? = null

    var skillService: SkillService? = null

    /**
     * Base price of the chosen service, in hundredths.
     */
    var price: Long = 0

    /**
     * Set to price times discountRate, truncated, or to 0 when there is no positive rate. A
     * negative value disables submit and shows the hint text.
     */
    var discountPrice: Long = 0

    /**
     * Multiplier applied to price. A value of 0.0 means no discount is set, which clears the price
     * text and disables submit.
     */
    var discountRate: Double = 0.0

    val numberFormatter = NumberFormatter()

    val skills = ArrayList<Skill>()

    /**
     * Starts as ONLINE, which matches the status text set in onCreate.
     */
    var mode = "ONLINE"

    val binding: ActivityPromotionsLinkEditBinding by activityViewBinding(ActivityPromotionsLinkEditBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        showActivityTitle(R.string.add_promotion_link, true)

        binding.tvStatus.text = getString(R.string.online_little)

        // The safe call skips any view that is null. Errors from a click stream go to
        // ClickErrorLogger.
        listOf(
                binding.tvGame,
                binding.tvService,
                binding.tvDiscount,
                binding.tvStatus,
                binding.btnSubmit
        ).forEach { view ->
            view?.clicks()?.subscribe(PromotionsLinkClickHandler(view, binding, this), ClickErrorLogger)
        }

        // presenter.view is lateinit and must be assigned before this point, or the access throws.
        presenter.view.showLoading()
        val dismissAction = PromotionLinkDismissAction(presenter)
        presenter.addDisposable(
                presenter.service.listOutPromotionSkills()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                PromotionsLinkSkillsConsumer<List<PromotionsSkill>>(null, dismissAction, null, presenter),
                                PromotionLinkErrorConsumer(dismissAction, presenter)
                        )
        )

    }


    @Subscribe
    fun onSelectSkillEvent(event: OnSelectSkillEvent) {
        this.skill = event.skill
        // Falls back to productName when name is null or blank. For example, a name of "  " shows
        // productName.
        binding.tvGame.text = event.skill.name.takeIf { !it.isNullOrBlank() } ?: event.skill.productName
        // Choosing a new skill resets the service to its first undiscounted one, which recomputes
        // both prices.
        updateSkillService(getNoAddPromotionService(event.skill))
    }

    @Subscribe
    fun onSelectSkillServiceEvent(event: OnSelectSkillServiceEvent) {
        updateSkillService(event.skillService)
    }

    // First service that is not already discounted, or an empty one
    fun getNoAddPromotionService(skill: Skill): SkillService {
        // Returns the first match, so list order decides. An empty list, or one where every
        // service is discounted, yields a default SkillService.
        skill.serviceList.forEach { if (!it.setDiscount) return it }
        return SkillService()
    }


    /**
     * Checks run in order: a chosen skill, a non-zero rate, then a discountPrice of 0 or more. The
     * first check that fails disables the button.
     */
    fun refreshSubmitButton() {
        if (skill == null) {
            binding.btnSubmit.disableButton()
            return
        }

        if (discountRate == 0.0) {
            binding.btnSubmit.disableButton()
            return
        }

        if (discountPrice < 0L) {
            binding.btnSubmit.disableButton()
            return
        }

        binding.btnSubmit.enableButton()
    }


    fun updateSkillService(service: SkillService) {
        this.skillService = service

        this.skill?.let {
            // Custom and lifestyle games hide the service row. An unknown game id, or no skill at
            // all, leaves visibility as it is or visible.
            val game = GameCache.findGameById(this, it.productType)
            if (game != null && (game.isCustom() || game.isLifestyle())) {
                binding.serviceLayout.visibility = View.GONE
            } else {
                binding.serviceLayout.visibility = View.VISIBLE
            }
        }

        this.skillService?.let {
            this@PromotionsLinkEditActivity.price = service.price
            // For example, price 2500 with rate 0.8 gives 2000. A rate of 0 or below gives 0.
            discountPrice = if (discountRate > 0) {
                (service.price * discountRate).toLong()
            } else {
                0
            }

            binding.tvService.text = service.serviceName
            this@PromotionsLinkEditActivity.refreshDiscountPrice()
            this@PromotionsLinkEditActivity.refreshSubmitButton()
        }
    }


    fun refreshDiscountPrice() {
        binding.apply {
            // With no rate the text is cleared and the visibility line below is skipped, so the
            // view keeps its current visibility.
            if (this@PromotionsLinkEditActivity.discountRate == 0.0) {
                tvDiscountPrice.text = null
                return@apply
            }

            if (discountPrice < 0) {
                tvDiscountPrice.setTextColor(getColor(R.color.wrong_color))
                tvDiscountPrice.text = getString(R.string.after_discount_hint)
            } else {
                // Prices are kept in hundredths
                val price = numberFormatter.divideToString(discountPrice, 100)

                tvDiscountPrice.setTextColor(getColor(R.color.textDefault))
                tvDiscountPrice.text = AppUtils.highlightMatches(
                        getColor(R.color.color_AF93EF),
                        "The discounted price is ${price} buff",
                        price,
                        true
                )
            }
            tvDiscountPrice.visibility = View.VISIBLE
        }

    }

}
