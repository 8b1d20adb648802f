/*
 * Runs the screen that creates or edits a promotion: a routed Promotions object means edit mode,
 * and none means a new promotion. onCreate injects the route extras and picks the free-order or
 * discount layout. It then either copies the existing promotion into the activity's fields and
 * locks the game and service rows, or starts loading the promotion skills. Skill and service picks
 * arrive through event-bus methods and pass through applySkillService, which recomputes
 * discountPrice. refreshDiscountView and updateSubmitButton then redraw from these shared fields,
 * which hold prices as Long and display them divided by 100.
 */
package com.dramerex.android.feature.promotion.discount.edit

import android.os.Bundle
import android.view.View
import app.api.DiscountLabels
import app.ext.disableButton
import app.ext.enableButton
import app.ext.setDrawableEnd
import app.ext.showActivityTitle
import app.ext.activityViewBinding
import app.helper.GameCache
import app.helper.GameUtils
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.order.tip.NumberFormatter
import app.util2.ClickErrorLogger
import app.promotion.discount.edit.HideLoadingAction
import app.promotion.discount.edit.LoadErrorHandler
import app.promotion.discount.edit.PromotionEditClickListener
import app.promotion.discount.edit.PromotionEditView
import app.promotion.discount.edit.PromotionsEditAmountWatcher
import app.promotion.discount.edit.PromotionsEditSpan
import app.promotion.discount.edit.SkillsLoadCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPromotionsEditBinding
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.entity.response.PromotionsDiscount
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.SkillService
import com.dramerex.android.event.OnSelectSkillEvent
import com.dramerex.android.event.OnSelectSkillServiceEvent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/epalPromotionEdit")
class PromotionsEditActivity : AbsDaggerCompatActivity(), PromotionEditView {

  @Inject lateinit var presenter: PromotionsEditPresenter

  /**
   * Filled by ARouter injection. A non-null value means edit mode, which changes the title, the
   * loading path, the success toast and the first submit check.
   */
  @Autowired @JvmField var promotions: Promotions? = null

  var selectedSkill: Skill? = null
  var selectedSkillService: SkillService? = null
  var selectedDiscount: PromotionsDiscount? = null

  var originalPrice = 0L
  var discountType: String? = null
  var discountPrice = 0L
  /**
   * Multiplier applied to originalPrice; for example, a price of 2000 with an amount of 0.8 gives
   * a discountPrice of 1600. At 0.0, submit stays disabled unless the type is FREE_ORDER.
   */
  var discountAmount = 0.0

  /**
   * Route "type" extra, copied into discountType at the start of onCreate; a promotion's own type
   * later replaces it.
   */
  @Autowired @JvmField var type: String = ""

  val priceFormatter = NumberFormatter()

  val binding: ActivityPromotionsEditBinding by activityViewBinding(ActivityPromotionsEditBinding::inflate)

  var skillList = ArrayList<Skill>()
  var discountList = ArrayList<PromotionsDiscount>()

  /**
   * Starts as "ONLINE" for new promotions; only ONLINE and OFFLINE get a status label.
   */
  var status: String? = "ONLINE"

  /**
   * Hides the service row when the selected skill's game is custom or lifestyle, and shows it
   * otherwise.
   */
  fun applySkillService(service: SkillService?) {
    selectedSkillService = service
    selectedSkill?.let {
      val game: Game? = GameCache.findGameById(this, it.productType)
      if (game != null && (game.isCustom() || game.isLifestyle())) {
        binding.serviceLayout.visibility = View.GONE
      } else {
        binding.serviceLayout.visibility = View.VISIBLE
      }
    }
    // A null service changes nothing beyond the stored selection and the service row's visibility.
    if (service != null) {
      originalPrice = service.price
      // Without a type and a positive amount, discountPrice keeps its previous value. The result
      // is truncated by toLong, so 999 × 0.85 = 849.15 becomes 849.
      if (!discountType.isNullOrEmpty() && discountAmount > 0) {
        if (discountType == "FREE_ORDER") {
          discountPrice = 0
        } else {
          discountPrice = (originalPrice * discountAmount).toLong()
        }
      }
      binding.tvService.text = service.serviceName
      refreshDiscountView()
      updateSubmitButton()
    }
  }

  /**
   * With a null discountType, nothing is updated here, not even the status label.
   */
  fun refreshDiscountView() {
    if (discountType == null) {
      return
    }
    if (discountType == "FREE_ORDER") {
      binding.discountLayout.visibility = View.GONE
      binding.discountTypeLayout.visibility = View.GONE
    } else {
      binding.tvType.text = DiscountLabels.getDiscountLabel(discountType)
      val price = priceFormatter.divideToString(discountPrice, 100)
      // A negative price shows the error-colored hint instead of a price, and updateSubmitButton
      // also blocks submit in this case.
      if (discountPrice < 0) {
        binding.tvDiscountPrice.setTextColor(getColor(R.color.wrong_color))
        binding.tvDiscountPrice.text = getString(R.string.after_discount_hint)
      } else {
        binding.tvDiscountPrice.setTextColor(getColor(R.color.textDefault))
        val discountPriceText =
          AppUtils.highlightMatches(
            getColor(R.color.color_AF93EF),
            "The discounted price is $price buff",
            price,
            true
          )
        binding.tvDiscountPrice.text = discountPriceText
      }
      binding.discountLayout.visibility = View.VISIBLE
      // The price line is only ever made visible here, never hidden again.
      if (discountAmount > 0) {
        binding.tvDiscountPrice.visibility = View.VISIBLE
      }
    }
    if (status == Promotions.ONLINE) {
      binding.tvStatus.text = getString(R.string.online_little)
    } else if (status == Promotions.OFFLINE) {
      binding.tvStatus.text = getString(R.string.offline_little)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // extract parameters
    ARouter.getInstance().inject(this)
    discountType = type
    // Either the route type or the promotion's type turns on the free-order tips and the limit
    // row. The tips are built from three string resources, with color, bold and click-span
    // settings set between the appends.
    if (discountType == "FREE_ORDER" || promotions?.discountType == "FREE_ORDER") {
      binding.tvDiscountTips.visibility = View.VISIBLE
      RichTextBuilder(binding.tvDiscountTips).apply {
        append(getString(R.string.first_order_free_tips_1))
        foregroundColor = getColor(R.color.textHint)
        append(getString(R.string.first_order_free_tips_2))
        foregroundColor = getColor(R.color.color_AF93EF)
        isBold = true
        setClickSpan(PromotionsEditSpan(this@PromotionsEditActivity))
        append(getString(R.string.first_order_free_tips_3))
        foregroundColor = getColor(R.color.textHint)
        create()
      }
      binding.freeOrderLimitLayout.visibility = View.VISIBLE

    } else {
      binding.freeOrderLimitLayout.visibility = View.GONE
    }

    // using promotion
    if (promotions != null) {
      // Still the route type here, so the promotion's own type is checked too; it replaces the
      // route type a few lines below.
      if (discountType == "FREE_ORDER" || promotions?.discountType == "FREE_ORDER") {
        showActivityTitle(this, R.string.edit_promotion_free, true)
      } else {
        showActivityTitle(this, R.string.edit_promotion_discount, true)
        presenter.loadPromotionsDiscounts()
      }
      // From here, the promotion's values replace the route-derived state. The game row, and the
      // service row when it is shown, are disabled so edits cannot change them.
      promotions?.let { promotion ->
        originalPrice = promotion.originalPrice
        discountType = promotion.discountType
        discountPrice = promotion.discountPrice
        discountAmount = promotion.discountAmount
        status = promotion.status
        if (discountType == "FREE_ORDER") {
          // The limit is filled before the watcher is attached at the end of onCreate, so the
          // watcher starts from this value.
          binding.tvLimit.setText(promotion.freeOrderMax.toString())
        }
        binding.tvGame.text = promotion.productName
        binding.tvGame.setTextColor(getColor(R.color.editTextHint))
        binding.tvGame.setDrawableEnd(R.mipmap.pop_icon_down_disable)
        binding.tvGame.isEnabled = false
        if (promotion.serviceName.isNullOrEmpty()) {
          binding.serviceLayout.visibility = View.GONE
        } else {
          binding.serviceLayout.visibility = View.VISIBLE
          binding.tvService.text = promotion.serviceName
          binding.tvService.setTextColor(getColor(R.color.editTextHint))
          binding.tvService.setDrawableEnd(R.mipmap.pop_icon_down_disable)
          binding.tvService.isEnabled = false
        }
        // %% prints a literal percent sign, so a formatted amount such as "20" reads "20% OFF".
        binding.tvDiscount.text = "%s%% OFF".format(GameUtils.formatDiscount(discountAmount))
      }

    } else {
      // new promotion
      presenter.view.showLoading()
      // Skills load on the IO scheduler and report on the main thread. The same hideLoading action
      // goes to both the success and error callbacks, so loading ends either way. Adding the
      // subscription to the presenter ties its disposal to the presenter.
      val hideLoading = HideLoadingAction(presenter)
      presenter.addDisposable(
        presenter.service.listPromotionSkills()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            SkillsLoadCallback(
              onSuccess = null,
              onComplete = hideLoading,
              onError = null,
              presenter = presenter
            ),
            LoadErrorHandler<Any>(onComplete = hideLoading, presenter = presenter)
          )
      )
      if (discountType == "FREE_ORDER") {
        showActivityTitle(this, R.string.add_promotion_free, true)
      } else {
        showActivityTitle(this, R.string.add_promotion_discount, true)
        presenter.loadPromotionsDiscounts()
      }
    }
    // Runs for both new and edit modes, after the state fields are filled.
    refreshDiscountView()
    updateSubmitButton()

    // register click listeners

    binding.let { b ->
      val views = arrayOf<View?>(
        b.tvGame,
        b.tvService,
        b.tvType,
        b.tvStatus,
        b.tvDiscount,
        b.btnSubmit,
        b.tvFreeLimitTips
      )
      // Null views are skipped. Each click goes to a PromotionEditClickListener built with the
      // view, the binding and this activity, and stream errors go to ClickErrorLogger.
      for (view in views) {
        view ?: continue
        view.clicks()
          .subscribe(PromotionEditClickListener<Unit>(view, b, this), ClickErrorLogger)
      }
    }

    // Seeded after the limit text is filled, so the watcher starts from the stored value.
    val current = Ref.ObjectRef<String>().apply { element = binding.tvLimit.text.toString() }

    binding.tvLimit.addTextChangedListener(
      PromotionsEditAmountWatcher(current.element, binding)
    )
  }

  /** Events */
  @Subscribe
  fun onSelectSkillEvent(event: OnSelectSkillEvent) {
    selectedSkill = event.skill
    binding.tvGame.text = if (event.skill.name.isNullOrBlank()) {
      event.skill.productName // 名称为空，使用的是 product 的名称
    } else {
      event.skill.name
    }
    // Preselects the first service that has no discount yet, falling back to an empty
    // SkillService, so applySkillService always gets a non-null service from this path.
    val foundService = findDiscountableService(event.skill)
    applySkillService(foundService)
  }

  @Subscribe
  fun onSelectSkillServiceEvent(event: OnSelectSkillServiceEvent) {
    applySkillService(event.skillService)
  }

  /**
   * Returns the first service of the skill that has no discount set yet, or an empty service.
   */
  fun findDiscountableService(skill: Skill): SkillService {
    return skill.serviceList.firstOrNull { !it.setDiscount }?.let { it } ?: SkillService()
  }

  /**
   * The toast depends on edit versus add mode; the screen then navigates to the promotions route
   * and closes itself.
   */
  fun onSaveSuccess() {
    if (promotions != null) {
      showToast(R.string.edit_promotions_successfully)
    } else {
      showToast(R.string.add_promotions_successfully)
    }
    ARouter.getInstance().build("/router/epalPromotions").navigation()
    finish()
  }

  /**
   * The checks run in order, and the first one that fails disables submit. FREE_ORDER skips the
   * amount and negative-price checks. For example, an existing discount promotion with
   * discountAmount 0.0 stays disabled.
   */
  fun updateSubmitButton() {
    if (promotions == null && selectedSkill == null) {
      binding.btnSubmit.disableButton()
    } else if (discountType.isNullOrEmpty()) {
      binding.btnSubmit.disableButton()
    } else if (discountType != "FREE_ORDER" && discountAmount == 0.0) {
      binding.btnSubmit.disableButton()
    } else if (status.isNullOrEmpty()) {
      binding.btnSubmit.disableButton()
    } else if (discountType != "FREE_ORDER" && discountPrice < 0) {
      binding.btnSubmit.disableButton()
    } else {
      binding.btnSubmit.enableButton()
    }
  }
}
