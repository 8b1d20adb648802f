/*
 * Shows one discount or free-order promotion and acts on it. onCreate draws the promotion passed
 * by route in one of two layouts, chosen by discountType, and then wires the status toggle, the
 * editor link and the close action. The toggle goes through the presenter. Close sends a disable
 * request whose two consumers share one hide-loading action. updateStatusView is where the online
 * label and the button text are set.
 */
package com.dramerex.android.feature.promotion.discount.detail

import android.os.Bundle
import android.view.View
import app.api.DiscountLabels
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import app.promotion.discount.detail.PromotionDetailConsumer
import app.promotion.discount.detail.PromotionDetailErrorConsumer
import app.promotion.discount.detail.PromotionDetailHideLoadingAction
import app.promotion.discount.detail.PromotionDetailView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPromotionsDetailBinding
import com.dramerex.android.entity.dto.PromotionsUpdateStatusDTO
import com.dramerex.android.entity.response.Promotions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Detail of a discount or free-order promotion: shows it, switches it online or offline, opens the
 * editor and closes it.
 */
@Route(path = "/router/epalPromotionDetail")
class PromotionsDetailActivity : AbsDaggerCompatActivity(), PromotionDetailView {

    @Inject lateinit var presenter: PromotionsDetailPresenter

    @Autowired @JvmField var promotions: Promotions? = null

    private val binding by activityViewBinding(ActivityPromotionsDetailBinding::inflate)

    private val priceFormatter = NumberFormatter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before promotions is read below.
        ARouter.getInstance().inject(this)
        showActivityTitle(R.string.promotion_detail, true)

        // With a null promotion the views stay as inflated. Status and close then do nothing, and
        // edit opens the editor with no promotion.
        promotions?.let { promotion ->
            binding.tvGameName.text = promotion.productName
            if (promotion.serviceName.isNullOrEmpty()) {
                binding.tvServiceName.visibility = View.GONE
            } else {
                binding.tvServiceName.text = promotion.serviceName
            }
            // Discounted and original prices are both stored in hundredths and divided by 100 for
            // display.
            binding.tvPrice.text = priceFormatter.divideToString(promotion.discountPrice, 100)
            binding.tvUnit.text = String.format("/%s", promotion.priceUnitDesc)
            binding.tvOriginPrice.text = priceFormatter.divideToString(promotion.originalPrice, 100)
            binding.tvOriginUnit.text = String.format("/%s", promotion.priceUnitDesc)
            // Only an exact "FREE_ORDER" takes this layout. Any other type, known or not, takes
            // the discount branch.
            if (promotion.discountType == "FREE_ORDER") {
                binding.tvType.setText(R.string.first_free_order)
                // For a free order, this replaces the discounted price set above with zero.
                binding.tvPrice.text = "0.00"
                binding.lDiscount.visibility = View.GONE
                binding.lFreeLimit.visibility = View.VISIBLE
                // Puts the used count and the daily maximum into the limit text.
                binding.tvDiscountAmount.text = getString(R.string.today_s_limited_edition_1_5, promotion.freeOrderUse, promotion.freeOrderMax)
            } else {
                // The type label is looked up from discountType.
                binding.tvType.text = DiscountLabels.getDiscountLabel(promotion.discountType)
                binding.lDiscount.visibility = View.VISIBLE
                binding.lFreeLimit.visibility = View.GONE
                // discountAmount is formatted by GameUtils, then placed into the "off" text.
                binding.tvDiscount.text = getString(R.string.msg_game_off, GameUtils.formatDiscount(promotion.discountAmount))
            }
            updateStatusView()
        }

        binding.btnStatus.setOnClickListener {
            promotions?.let {
                // Any status other than ONLINE is switched to ONLINE.
                presenter.updateStatus(it.id, if (it.status == Promotions.ONLINE) Promotions.OFFLINE else Promotions.ONLINE)
            }
        }
        binding.btnEdit.setOnClickListener {
            ARouter.getInstance()
                .build("/router/epalPromotionEdit")
                .withParcelable("promotions", promotions)
                .navigation()
            // The detail closes as soon as the editor opens.
            finish()
        }
        binding.btnClose.setOnClickListener { closePromotion() }
    }

    /**
     * Shows the status the promotion has now; the status button offers the other one.
     */
    fun updateStatusView() {
        // With no promotion, nothing is shown.
        val promotion = promotions ?: return
        if (promotion.status == Promotions.ONLINE) {
            binding.tvOnline.setText(R.string.online_little)
            binding.btnStatus.setText(R.string.go_offline)
        } else {
            binding.tvOnline.setText(R.string.offline_little)
            binding.btnStatus.setText(R.string.go_online)
        }
    }

    /**
     * Disables the promotion; the detail screen closes once the server accepts it.
     */
    private fun closePromotion() {
        val promotion = promotions ?: return
        // Loading is shown through the presenter's view, and the shared action hides it on success
        // or error.
        presenter.view.showLoading()
        val hideLoading = PromotionDetailHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.updatePromotionStatus(PromotionsUpdateStatusDTO(promotion.id, Promotions.DISABLED))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PromotionDetailConsumer<String>(onFinish = hideLoading, presenter = presenter),
                    PromotionDetailErrorConsumer(hideLoading, presenter)
                )
        )
    }
}
