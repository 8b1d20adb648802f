/*
 * Shows one buy-and-get promotion and acts on it. onCreate hides the free-limit and original-price
 * rows, draws the promotion passed by route, and wires three buttons. The status button toggles
 * online and offline through the presenter. Edit opens the buy-and-get editor with the same
 * promotion and closes this screen. Close sends a disable request whose two consumers share one
 * hide-loading action.
 */
package com.dramerex.android.feature.promotion.buyget.detail

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import app.order.tip.NumberFormatter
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
import promotion.buyget.detail.BuyDetailView
import promotion.buyget.detail.DetailErrorConsumer
import promotion.buyget.detail.DetailHideLoadingAction
import promotion.buyget.detail.DetailSuccessConsumer

/**
 * Detail of a buy-and-get promotion: shows it, switches it online or offline, opens the editor and
 * closes it.
 */
@Route(path = "/router/epalPromotionBuyDetail")
class PromotionsBuyDetailActivity : AbsDaggerCompatActivity(), BuyDetailView {

    @Inject lateinit var presenter: PromotionsBuyDetailPresenter

    @Autowired @JvmField var promotions: Promotions? = null

    private val binding by activityViewBinding(ActivityPromotionsDetailBinding::inflate)

    private val priceFormatter = NumberFormatter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills promotions from the route extras before they are drawn below.
        ARouter.getInstance().inject(this)
        showActivityTitle(R.string.promotion_detail, true)

        binding.tvType.setText(R.string.buy_and_get)
        // Buy-and-get shows a single price, so these two rows are hidden.
        binding.lFreeLimit.visibility = View.GONE
        binding.lOriginPrice.visibility = View.GONE
        showPromotions(promotions)

        binding.btnStatus.setOnClickListener {
            promotions?.let {
                // Any status other than ONLINE is switched to ONLINE.
                presenter.updateStatus(it.id, if (it.status == Promotions.ONLINE) Promotions.OFFLINE else Promotions.ONLINE)
            }
        }
        binding.btnEdit.setOnClickListener {
            ARouter.getInstance()
                .build("/router/epalPromotionBuyEdit")
                .withParcelable("promotions", promotions)
                .navigation()
            // The detail closes at once. After saving, the editor's finishBuy opens the promotions
            // list rather than coming back here.
            finish()
        }
        binding.btnClose.setOnClickListener { closePromotion() }
    }

    fun showPromotions(promotion: Promotions?) {
        // A null promotion draws nothing.
        promotion ?: return
        binding.tvGameName.text = promotion.productName
        // An empty service name hides the service line.
        if (promotion.serviceName.isNullOrEmpty()) {
            binding.tvServiceName.visibility = View.GONE
        } else {
            binding.tvServiceName.text = promotion.serviceName
        }
        // The price is stored in hundredths and divided by 100 for display.
        binding.tvPrice.text = priceFormatter.divideToString(promotion.originalPrice, 100)
        // For example, a priceUnitDesc of "game" shows "/game".
        binding.tvUnit.text = String.format("/%s", promotion.priceUnitDesc)
        // "2-1" reads as buy 2, get 1.
        promotion.discountNum?.let {
            // Every "-" is replaced, so "2-1" becomes 2, then the bold "with" text, then 1, inside
            // the buy_and_get_free string.
            binding.tvDiscount.text = getString(R.string.buy_and_get_free, it.replace("-", getString(R.string.get_bold_with)))
        }
        // The label shows the current status, and the button offers the opposite one.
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
        val hideLoading = DetailHideLoadingAction(presenter)
        presenter.addDisposable(
            presenter.service.updatePromotionStatus(PromotionsUpdateStatusDTO(promotion.id, Promotions.DISABLED))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DetailSuccessConsumer<String>(completeCallback = hideLoading, presenter = presenter),
                    DetailErrorConsumer<String>(hideLoading, presenter)
                )
        )
    }
}
