/*
 * Shows a promotion handed over by the router and lets the user switch it online or offline or
 * close it. onCreate injects the router extras before reading `promotions`, fills the views once
 * through showPromotions, and wires the two buttons. The status button goes through the
 * presenter's updateStatus. Closing builds its own request on the presenter's service and
 * registers it with the presenter's disposables. For each request, loading is shown first and then
 * hidden by one action shared by the success and error consumers.
 */
package com.dramerex.android.feature.promotion.recommended.detail

import android.os.Bundle
import android.view.View
import app.api.DiscountLabels
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import app.promotion.link.detail.PromotionsLinkDetailConsumer
import app.promotion.link.detail.PromotionsLinkDetailErrorConsumer
import app.promotion.link.detail.PromotionsLinkDetailHost
import app.promotion.link.detail.PromotionsLinkDetailHideLoadingAction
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
 * Detail of a promotion shared by link: shows it, switches it online or offline and closes it.
 * Link promotions have no editor, so the edit button is hidden.
 */
@Route(path = "/router/epalPromotionRecDetail")
class PromotionsLinkDetailActivity : AbsDaggerCompatActivity(), PromotionsLinkDetailHost {

    @Inject lateinit var presenter: PromotionsLinkDetailPresenter

    /**
     * Filled by ARouter's inject in onCreate. When the extra is missing it stays null: no view is
     * filled and both buttons do nothing.
     */
    @Autowired @JvmField var promotions: Promotions? = null

    private val binding by activityViewBinding(ActivityPromotionsDetailBinding::inflate)

    private val priceFormatter = NumberFormatter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        showActivityTitle(R.string.promotion_detail, true)

        // The free-limit row is hidden here and is never shown again on this screen.
        binding.lFreeLimit.visibility = View.GONE
        binding.btnEdit.visibility = View.GONE
        promotions?.let { showPromotions(it) }

        binding.btnStatus.setOnClickListener {
            promotions?.let {
                // ONLINE flips to OFFLINE; any other status, DISABLED included, is sent as ONLINE.
                presenter.updateStatus(it.id, if (it.status == Promotions.ONLINE) Promotions.OFFLINE else Promotions.ONLINE)
            }
        }
        binding.btnClose.setOnClickListener { closePromotion() }
    }

    fun showPromotions(promotion: Promotions) {
        binding.tvGameName.text = promotion.productName
        // A null or empty service name hides the row, and nothing here sets it back to visible.
        if (promotion.serviceName.isNullOrEmpty()) {
            binding.tvServiceName.visibility = View.GONE
        } else {
            binding.tvServiceName.text = promotion.serviceName
        }
        binding.tvType.text = DiscountLabels.getDiscountLabel(promotion.discountType)
        binding.tvDiscount.text = getString(R.string.msg_game_off, GameUtils.formatDiscount(promotion.discountAmount))
        // The prices are divided by 100 before formatting, so a stored 1250 is shown as 12.5 in
        // whatever style NumberFormatter uses.
        binding.tvPrice.text = priceFormatter.divideToString(promotion.discountPrice, 100)
        binding.tvUnit.text = String.format("/%s", promotion.priceUnitDesc)
        binding.tvOriginPrice.text = priceFormatter.divideToString(promotion.originalPrice, 100)
        binding.tvOriginUnit.text = String.format("/%s", promotion.priceUnitDesc)
        // Every status other than ONLINE, including DISABLED, shows the offline label and offers
        // to go online.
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
        // Without a promotion, no loading is shown and no request is sent.
        val promotion = promotions ?: return
        // The same hideLoading instance goes to both consumers, so the indicator ends on success
        // and on failure alike.
        presenter.view.showLoading()
        val hideLoading = PromotionsLinkDetailHideLoadingAction(presenter)
        // The work runs on the IO scheduler and results come back on the main thread, so the
        // consumers can touch views. Adding the subscription to the presenter ties its disposal to
        // the presenter.
        presenter.addDisposable(
            presenter.service.updateOutPromotionStatus(PromotionsUpdateStatusDTO(promotion.id, Promotions.DISABLED))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PromotionsLinkDetailConsumer<String>(onComplete = hideLoading, presenter = presenter),
                    PromotionsLinkDetailErrorConsumer(hideLoading, presenter)
                )
        )
    }
}
