/*
 * Shows the score breakdown for one merchant sale category, reading its category, score and total
 * from router extras. onCreate builds the header row from those extras. It then requests the
 * category's score items through the presenter's service on an IO thread, showing loading first
 * and passing the result or error to two consumers that share one hide-loading action. Row taps
 * route by the sale item's type string to other screens or to info dialogs. Taps on a row's child
 * views toggle tip popups that are built lazily.
 */
package com.dramerex.android.feature.merchant.store.detail

import android.os.Bundle
import app.merchant.store.sale.SaleCallback
import app.merchant.store.sale.SaleErrorConsumer
import app.merchant.store.sale.SaleResponseConsumer
import app.merchant.store.sale.SaleHideLoadingAction
import app.model.user.AppUtils
import app.ui.filter.TipsPopup
import app.util2.dpToPx
import app.util2.shareText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMerchantStoreDetailBinding
import com.dramerex.android.entity.dto.MerchantScoreDTO
import com.dramerex.android.entity.response.SaleBeanWrapper
import com.dramerex.android.entity.response.SaleTotalBean
import com.dramerex.android.event.OnShareBtnClickEvent
import com.dramerex.android.feature.main.MainActivity
import app.ext.activityViewBinding
import app.ext.showSingleButtonDialogDefault
import app.ext.showTitleWithBackDefault
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The route path here must match the one built in navigate, since that is the path used to open
 * this screen.
 */
@Route(path = "/router/merchantStoreDetail")
class MerchantStoreDetailActivity : AbsDaggerCompatActivity(),
    SaleCallback {

    @Inject
    lateinit var presenter: MerchantStoreDetailPresenter

    /**
     * ARouter.inject fills this from the "type" extra and it stays empty when the extra is absent;
     * an empty value gives an empty title and is also what the score request sends.
     */
    @JvmField
    @Autowired
    var type: String = ""

    /**
     * Together with total, this is used only to build the header row; both default to 0 when the
     * extra is missing.
     */
    @JvmField
    @Autowired
    var score: Int = 0

    @JvmField
    @Autowired
    var total: Int = 0

    /**
     * Each tip popup is created on first use and then reused, so calling toggle on the same
     * instance can hide a popup it showed before.
     */
    private val coverSpeechTips: Lazy<TipsPopup> = lazy {
        TipsPopup().apply {
            setup(this@MerchantStoreDetailActivity, R.string.cover_speech_score_tips)
        }
    }

    private val orderSpeedTips: Lazy<TipsPopup> = lazy {
        TipsPopup().apply {
            setup(this@MerchantStoreDetailActivity, R.string.order_speed_tips)
        }
    }

    private val replySpeedTips: Lazy<TipsPopup> = lazy {
        TipsPopup().apply {
            setup(this@MerchantStoreDetailActivity, R.string.im_message_reply_speed_tips)
        }
    }

    private val serviceCommentTips: Lazy<TipsPopup> = lazy {
        TipsPopup().apply {
            setup(this@MerchantStoreDetailActivity, R.string.service_comment_tips)
        }
    }

    /**
     * Public, and the click listeners read its rows by position.
     */
    val adapter: MerchantStoreDetailAdapter by lazy { MerchantStoreDetailAdapter() }

    private val binding by activityViewBinding(
        ActivityMerchantStoreDetailBinding::inflate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so it must already be injected by this point or this line throws.
        lifecycle.addObserver(presenter)
        // Must run before type, score and total are read below, otherwise they keep their
        // defaults.
        ARouter.getInstance().inject(this)

        val title = when (type) {
            "IN_SALE" -> getString(R.string.on_sale_title)
            "PRE_SALE" -> getString(R.string.pre_sale_title)
            "AFTER_SALE" -> getString(R.string.after_sale_title)
            else -> ""
        }
        showTitleWithBackDefault(this, title)

        binding.rv.adapter = adapter

        // Rows other than type 2 do nothing here, and so do sale rows whose saleBean or itemType
        // is null, because both map to an empty string and fall into the empty else branch.
        adapter.setOnItemClickListener { _, _, position ->
            val itemBean = adapter.data[position]
            // Only sale item rows (type 2) react to clicks
            if (itemBean.itemType == 2) {
                when (itemBean.saleBean?.itemType ?: "") {
                    "ETM_PRODUCT_RICH",
                    "VOICE_INTRO",
                    "PRODUCT_COVER",
                    "PRODUCT_RICH" -> {
                        // All four product-related item types open the same games route without
                        // extras.
                        ARouter.getInstance().build("/router/games").navigation()
                    }

                    "FIRST_ORDER_FREE",
                    "OTHER_DISCOUNT" -> {
                        ARouter.getInstance().build("/router/epalPromotions").navigation()
                    }

                    "NEW_BUYER_BUY" -> {
                        ARouter.getInstance().build("/router/customerManagement").navigation()
                    }

                    "OLD_BUYER_BUY" -> {
                        // Same customer management route as NEW_BUYER_BUY, but with a "position"
                        // extra of 1, which NEW_BUYER_BUY does not pass.
                        ARouter.getInstance()
                            .build("/router/customerManagement")
                            .withInt("position", 1)
                            .navigation()
                    }

                    "ALBUM" -> {
                        ARouter.getInstance()
                            .build("/router/userProfile")
                            .withInt("userId", AppUtils.getUserId())
                            .withInt("currItem", 0)
                            .navigation()
                    }

                    "PERSONAL_INTRO",
                    "LANGUAGE" -> {
                        ARouter.getInstance().build("/router/personalInfo").navigation()
                    }

                    "EPAL_MATCHING" -> {
                        ARouter.getInstance().build("/router/businessAssistant").navigation()
                    }

                    "POST_SHARE" -> {
                        // Switches the main screen to tab index 1 instead of building a route.
                        MainActivity.openMainTab(1)
                    }

                    "SHARE_PERSONAL" -> {
                        // Without a current user the tap is dropped, so neither the event nor the
                        // share happens.
                        val user = AppUtils.currentUser ?: return@setOnItemClickListener
                        // The event carrying the sharer's user id is posted before the share sheet
                        // opens.
                        EventBus.getDefault().post(OnShareBtnClickEvent(user.userId))
                        shareText(this, getString(R.string.user_share_text, user.nickname, "https://www.share.example/profile/${user.userId}", user.nickname))
                    }

                    "REPLY_SPEED" -> {
                        // bizParam holds a numeric string that is multiplied by 1000 before
                        // formatting, so "90" becomes 90000; null or empty shows "-".
                        val replySpeed = itemBean.saleBean?.bizParam
                        val replySpeedText = if (replySpeed.isNullOrEmpty()) "-" else {
                            AppUtils.formatMinutes(replySpeed.toLong() * 1000)
                        }
                        showSingleButtonDialogDefault(this,
                            getString(R.string.a_im_time),
                            getString(R.string.a_im_time_text, replySpeedText) + getString(R.string.im_rating_dialog_hint))
                    }

                    "SERVICE_COMMENT" -> {
                        ARouter.getInstance().build("/router/orders").navigation()
                    }

                    "ORDER_SPEED" -> {
                        // Same formatting as REPLY_SPEED, but with the order-time strings and the
                        // store dialog hint appended.
                        val replySpeed = itemBean.saleBean?.bizParam
                        val replySpeedText = if (replySpeed.isNullOrEmpty()) "-" else {
                            AppUtils.formatMinutes(replySpeed.toLong() * 1000)
                        }
                        showSingleButtonDialogDefault(this,
                            getString(R.string.a_order_time),
                            getString(R.string.a_order_time_text, replySpeedText) + getString(R.string.store_dialog_hint))
                    }

                    else -> {}
                }
            }
        }

        // Fires only for child views registered in the adapter's init, whose ids come from the
        // type 2 provider.
        adapter.setOnItemChildClickListener { _, view, position ->
            val itemBean = adapter.data[position]
            if (itemBean.itemType == 2) {
                when (itemBean.saleBean?.itemType ?: "") {
                    "VOICE_INTRO",
                    "PRODUCT_COVER" -> {
                        // The popup is anchored to the tapped child view with an 8 dp vertical
                        // offset, the same offset used for all four tips.
                        coverSpeechTips.value.toggle(view, 0, dpToPx(this, 8).toInt())
                    }

                    "ORDER_SPEED" -> {
                        orderSpeedTips.value.toggle(view, 0, dpToPx(this, 8).toInt())
                    }

                    "REPLY_SPEED" -> {
                        replySpeedTips.value.toggle(view, 0, dpToPx(this, 8).toInt())
                    }

                    "SERVICE_COMMENT" -> {
                        serviceCommentTips.value.toggle(view, 0, dpToPx(this, 8).toInt())
                    }

                    else -> {}
                }
            }
        }

        // Header row (type 3) with the overall score and total
        val headBean = SaleBeanWrapper(3)
        headBean.saleTotalBean = SaleTotalBean(score, total)
        // setList replaces whatever the adapter holds, so the list starts with only the header
        // before the request returns.
        adapter.setList(arrayListOf(headBean))

        // Loading is shown before subscribing, and the hideLoading action given to both consumers
        // below is what pairs with it on success or error.
        presenter.view.showLoading()
        // Both consumers share one hide-loading action.
        val hideLoading = SaleHideLoadingAction(presenter)
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // consumers can touch views.
        val disposable = presenter.service
            .listScoreItems(MerchantScoreDTO(type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SaleResponseConsumer<Any>(null, hideLoading, null, presenter),
                SaleErrorConsumer<Any>(hideLoading, presenter)
            )
        // The subscription is kept by the presenter rather than by this activity.
        presenter.addDisposable(disposable)
    }

    companion object {
        fun navigate(type: String, score: Int, total: Int) {
            ARouter.getInstance()
                .build("/router/merchantStoreDetail")
                .withString("type", type)
                .withInt("score", score)
                .withInt("total", total)
                .navigation()
        }
    }
}
