/*
 * Form for a buy-and-get promotion. When a promotion is passed in, the game and service are fixed
 * and greyed out, and the buy, get and status values are read from it. With no promotion, the
 * seller's skills are loaded for a new one. Skill and service picks arrive through EventBus
 * events, and clicks on all six fields go to one shared handler. updateView decides whether submit
 * is enabled, and finishBuy ends the flow by opening the promotions list.
 */
package com.dramerex.android.feature.promotion.buyget.edit

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.disableButton
import app.ext.enableButton
import app.ext.setDrawableEnd
import app.ext.showActivityTitle
import app.helper.GameCache
import app.promotion.buyget.edit.callback.BuyEditErrorConsumer
import app.promotion.buyget.edit.callback.EditClickHandler
import app.promotion.buyget.edit.callback.EditView
import app.promotion.buyget.edit.callback.PromotionSkillsHideLoadingAction
import app.promotion.buyget.edit.callback.SkillsResponseConsumer
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPromotionsBuyGetEditBinding
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.event.OnSelectSkillEvent
import com.dramerex.android.event.OnSelectSkillServiceEvent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Creates a buy-and-get promotion (buy N, get M), or edits the one passed as "promotions".
 */
@Route(path = "/router/epalPromotionBuyEdit")
class PromotionsBuyEditActivity : AbsDaggerCompatActivity(), EditView {

    @Inject lateinit var presenter: PromotionsBuyEditPresenter

    @Autowired @JvmField var promotions: Promotions? = null

    val binding by activityViewBinding(ActivityPromotionsBuyGetEditBinding::inflate)

    val skills = ArrayList<Skill>()
    var selectedSkill: Skill? = null
    var selectedService: SkillService? = null

    /**
     * Buy and get counts kept as text. Empty means unset and keeps submit disabled.
     */
    var discountStart = ""
    var discountEnd = ""
    /**
     * Starts ONLINE for a new promotion. Edit mode copies the promotion's status.
     */
    var deliveryType = Promotions.ONLINE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before promotions is read just below.
        ARouter.getInstance().inject(this)

        // The default label matches the default deliveryType.
        binding.tvStatus.text = getString(R.string.online_little)
        val promotion = promotions
        if (promotion != null) {
            showActivityTitle(R.string.edit_promotion_buy_get, true)
            binding.tvGame.text = promotion.productName
            binding.tvGame.setTextColor(getColor(R.color.editTextHint))
            binding.tvGame.setDrawableEnd(0)
            // Greyed out and disabled, so the game of an existing promotion cannot be changed.
            binding.tvGame.isEnabled = false
            if (promotion.serviceName.isNullOrEmpty()) {
                // A promotion with no service hides the whole service row.
                binding.serviceLayout.visibility = View.GONE
            } else {
                binding.tvService.text = promotion.serviceName
                binding.tvService.setTextColor(getColor(R.color.editTextHint))
                binding.tvService.setDrawableEnd(0)
                binding.tvService.isEnabled = false
            }
            // discountNum "2-1" is buy 2, get 1.
            promotion.discountNum?.split("-")?.takeIf { it.size == 2 }?.let {
                // Only a value with exactly two parts is used. "3" or "1-2-3" leaves both counts
                // empty, so submit stays disabled.
                discountStart = it[0]
                discountEnd = it[1]
                binding.tvBuy.text = discountStart
                binding.tvGet.text = discountEnd
            }
            deliveryType = promotion.status
            // Any status other than OFFLINE is shown as online.
            binding.tvStatus.text = getString(if (deliveryType == Promotions.OFFLINE) R.string.offline_little else R.string.online_little)
        } else {
            showActivityTitle(R.string.add_promotion_buy_get, true)
            // New promotion: loading stays shown until the skills request succeeds or fails.
            presenter.view.showLoading()
            val hideLoading = PromotionSkillsHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.service.listPromotionSkills()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SkillsResponseConsumer<List<Any>>(onComplete = hideLoading, presenter = presenter),
                        BuyEditErrorConsumer<String>(hideLoading, presenter)
                    )
            )
        }
        // Runs in both modes, so the button reflects the counts read above.
        updateView()

        // Every field, including submit, goes through an EditClickHandler given that view and the
        // binding.
        listOf(binding.tvGame, binding.tvService, binding.tvBuy, binding.tvGet, binding.tvStatus, binding.btnSubmit)
            .forEach { view ->
                view.clicks().subscribe(EditClickHandler<Unit>(view, binding, this), ClickErrorLogger)
            }
    }

    /**
     * The first service of the skill that has no promotion yet, or an empty one.
     */
    fun buildSkillInfo(skill: Skill): SkillService {
        // For example, services [A set, B not set, C not set] give B. If all are set, an empty
        // SkillService takes its place.
        return skill.serviceList.firstOrNull { !it.setDiscount } ?: SkillService()
    }

    fun showSkill(service: SkillService) {
        selectedService = service
        // Without a selected skill, the service row keeps its current visibility.
        selectedSkill?.let {
            // A game the cache doesn't know keeps the service row visible.
            val game = GameCache.findGameById(this, it.productType)
            // Custom and lifestyle games have no service choice.
            binding.serviceLayout.visibility =
                if (game != null && (game.isCustom() || game.isLifestyle())) View.GONE else View.VISIBLE
        }
        binding.tvService.text = service.serviceName
        updateView()
    }

    fun updateView() {
        // In edit mode the skill and service checks are skipped, and only the two counts matter.
        if (promotions == null && (selectedSkill == null || selectedService == null)) {
            binding.btnSubmit.disableButton()
        } else if (discountStart.isEmpty() || discountEnd.isEmpty()) {
            binding.btnSubmit.disableButton()
        } else {
            binding.btnSubmit.enableButton()
        }
    }

    fun finishBuy() {
        showToast(if (promotions != null) R.string.edit_promotions_successfully else R.string.add_promotions_successfully)
        // Opens the promotions list, since the detail screen closed itself when it opened the
        // editor.
        ARouter.getInstance().build("/router/epalPromotions").navigation()
        finish()
    }

    @Subscribe
    fun onSelectSkillEvent(event: OnSelectSkillEvent) {
        selectedSkill = event.skill
        // A blank skill name falls back to productName.
        binding.tvGame.text = if (event.skill.name.isNullOrBlank()) event.skill.productName else event.skill.name
        // A newly picked skill starts with its first service that has no promotion.
        showSkill(buildSkillInfo(event.skill))
    }

    @Subscribe
    fun onSelectSkillServiceEvent(event: OnSelectSkillServiceEvent) {
        // A direct service pick skips buildSkillInfo.
        showSkill(event.skillService)
    }
}
