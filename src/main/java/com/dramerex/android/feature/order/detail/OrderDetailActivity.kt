/*
 * Shows the detail screen for one order and adjusts the prices, discounts, reviews and action
 * buttons to whether the viewer is the buyer or the seller. The order comes from one of two
 * places: it is loaded through the injected presenter when an order number was routed in, or bound
 * directly from a routed Order object. bindOrder fills the fixed order fields, wires the action
 * clicks and then calls bindReviewsAndStatus. bindReviewsAndStatus can also be rerun on its own
 * after a local status change, as onPaySucceeded does. Rating, tips and review events from
 * EventBus reload the order through the presenter while the activity is registered between
 * onCreate and onDestroy.
 */
package com.dramerex.android.feature.order.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.PopupMenu

import app.model.user.AppUtils
import app.feature.order.detail.callback.FailureCallback
import app.feature.order.detail.callback.OrderActionClickListener
import app.feature.order.detail.callback.OrderCommentClickConsumer
import app.feature.order.detail.callback.OrderCommentImageClickConsumer
import app.feature.order.detail.callback.OrderImageListClickConsumer
import app.order.tip.NumberFormatter
import app.order.tip.PaymentController
import app.helper.GameUtils
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.dpToPxInt
import app.order.pay.PaymentListener
import app.order.pay.PaymentDialog

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityOrderDetailBinding
import com.dramerex.android.entity.response.Order
import com.dramerex.android.event.OnGoEpalEvent
import com.dramerex.android.event.OnReviewSucceededEvent
import com.dramerex.android.event.OnTipsSucceededEvent
import com.dramerex.android.event.OnUserRatingSucceededEvent
import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView

import javax.inject.Inject

import app.log.AppLogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.ext.activityViewBinding
import app.ext.loadDefaultAvatar
import app.ext.loadImageWithFallback
import app.ext.registerSubscriber
import app.ext.setEpalIcon
import app.ext.setPaddingDp
import app.ext.showServiceHelpDialog
import app.ext.unregisterSubscriber

/**
 * The route path must match the one built in startOrderDetail so that the router can open this
 * activity and inject its extras.
 */
@Route(path = "/router/orderDetail")
class OrderDetailActivity : AbsDaggerCompatActivity(), FailureCallback, PaymentListener {

    /**
     * Supplied by Dagger; it is only used here to reload the order by number, always with the
     * second argument 10.
     */
    @Inject
    lateinit var presenter: OrderDetailPresenter

    /**
     * Every money amount on this screen goes through divideToString with 100 as the divisor,
     * including unpaid, discount, promo and tip amounts.
     */
    @Inject
    lateinit var bigDecimalHelper: NumberFormatter

    /**
     * Filled by the router from the "orderNo" extra. When it is empty, onCreate binds the routed
     * order instead, and bindOrder copies that order's number here so that later event reloads
     * have a key.
     */
    @Autowired
    @JvmField
    var orderNo: String = ""

    /**
     * Chooses whose profile is shown (the seller for a buyer, the buyer for a seller) and which
     * action buttons each status reveals; it defaults to the buyer side.
     */
    @Autowired
    @JvmField
    var isBuyer: Boolean = true

    /**
     * Must be supplied by the router whenever orderNo is empty, because onCreate then reads this
     * lateinit property directly. It is replaced on every bindOrder call and is changed in place
     * by onPaySucceeded.
     */
    @Autowired
    lateinit var order: Order

    /**
     * Built on first access, with the activity passed to initViews. The only use here is the
     * dismiss in onPaySucceeded.
     */
    val helper: PaymentDialog by lazy {
        PaymentDialog().apply {
            initViews(this@OrderDetailActivity)
            showOrderOnDismiss = false
        }
    }

    private val binding by activityViewBinding(ActivityOrderDetailBinding::inflate)

    /**
     * The order of steps matters: router injection must finish before orderNo or order is read at
     * the end of this method, and the EventBus registration here is paired with the unregistration
     * in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the routed extras into the @Autowired fields; until this runs, orderNo is still
        // its empty default.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().registerSubscriber(this)

        binding.orderDetailToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        setStatusBarColor(getColor(R.color.colorPrimary))

        // The popup is anchored to the toolbar's menu view, and the report item opens the report
        // route. Errors from that click stream go to logError.
        val popupMenu = PopupMenu(this, binding.orderDetailMenu)
        popupMenu.menuInflater.inflate(R.menu.order_detail_menu, popupMenu.menu)
        popupMenu.menu.findItem(R.id.report)?.run {
            clicks().subscribe({
                openReport()
            }, {
                logError(it)
            })

        }

        // Each click on the menu view opens the popup through MenuClickConsumer. Stream errors go
        // to ClickErrorLogger so they do not reach RxJava's global error handler.
        binding.orderDetailMenu.clicks()
            .subscribe(MenuClickConsumer<Unit>(binding.orderDetailMenu, popupMenu), ClickErrorLogger)

        // A non-empty number means the order still has to be fetched. Otherwise the routed Order
        // is shown right away, with no network request.
        if (orderNo.isNotEmpty()) {
            presenter.loadOrderDetail(orderNo, 10)
        } else {
            bindOrder(order)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    fun onRefreshEmpty() {
    }

    /**
     * Fills the whole screen from one order and can be called again with a fresh order. Every
     * action view gets a handler that captures this order. The status-dependent part is handed off
     * to bindReviewsAndStatus at the end.
     */
    fun bindOrder(order: Order) {
        this.order = order
        // A null number on the order leaves orderNo as the empty string, and the event-driven
        // reloads then request that empty number.
        if (orderNo.isEmpty()) orderNo = order.orderNo ?: ""

        // The container is only made visible once an order is bound, so the screen shows no
        // half-empty content while loading.
        binding.container.visibility = View.VISIBLE

        // A buyer sees the seller's avatar, name, level icon and legends badge, and a seller sees
        // the buyer's.
        if (isBuyer) {
            binding.ivAvatar.loadDefaultAvatar(order.sellerHeadImage)
            binding.tvNickname.text = order.sellerName
            binding.ivEpalLevel.setEpalIcon(order.sellerMerchantLevel)
            binding.ivLegends.visibility = if (order.sellerLegends) View.VISIBLE else View.GONE
        } else {
            binding.ivAvatar.loadDefaultAvatar(order.buyerHeadImage)
            binding.tvNickname.text = order.buyerName
            binding.ivEpalLevel.setEpalIcon(order.buyerMerchantLevel)
            binding.ivLegends.visibility = if (order.buyerLegends) View.VISIBLE else View.GONE
        }

        // A blank name falls back to productName. For example, name "  " and productName "Chess"
        // shows "Chess".
        val gameShortName: String? = if (!order.name.isNullOrBlank()) {
            order.name
        } else {
            order.productName
        }
        binding.tvGameName.text = gameShortName

        if (order.serviceName.isNullOrEmpty()) {
            binding.tvServiceName.visibility = View.GONE
        } else {
            binding.tvServiceName.visibility = View.VISIBLE
            binding.tvServiceName.text = order.serviceName
        }
        binding.tvStartTime.text = getString(
            R.string.start_at_time,
            AppUtils.formatDateTime(order.serviceTime)
        )
        // Shows the unit price next to its unit description. For orgPrice 500 and priceUnitDesc
        // "game", this passes 500 and 100 to divideToString and puts the result before " /game".
        binding.tvOrgPrice.text = String.format(
            "%s /%s",
            bigDecimalHelper.divideToString(order.orgPrice, 100),
            order.priceUnitDesc
        )
        binding.tvNum.text = String.format("x%s", order.num)
        // The line total is orgPrice times num before any discount. For example, 500 × 3 = 1500 is
        // passed to divideToString with 100.
        binding.tvGamePrice.text = String.format(
            "%s",
            bigDecimalHelper.divideToString(order.orgPrice * order.num, 100)
        )

        // Discount
        binding.tvFinalRounds.text =
            getString(R.string.promotions_buy_and_get_rounds, order.num + order.presentNum)
        // The final and unpaid labels both show priceReal. The unpaid label is only made visible
        // later, for a buyer whose order status is 100.
        binding.tvFinalPrice.text = bigDecimalHelper.divideToString(order.priceReal, 100)

        binding.tvUnpaidPrice.text = bigDecimalHelper.divideToString(order.priceReal, 100)

        // Any non-empty discountType shows the discount block. All discount labels are hidden
        // first so that a rebind cannot leave labels from an earlier type, and the discount price
        // is then shown as the default; only BUYER_GIFT hides it again.
        if (!order.discountType.isNullOrEmpty()) {
            binding.layoutDiscount.visibility = View.VISIBLE
            binding.tvDiscountPrice.visibility = View.GONE
            binding.tvDiscountGetRounds.visibility = View.GONE
            binding.tvDiscountOff.visibility = View.GONE
            binding.tvVipDiscountOff.visibility = View.GONE
            binding.tvSVipDiscountOff.visibility = View.GONE

            binding.tvDiscountPrice.visibility = View.VISIBLE

            // The discount is the share of the line total that discountAmount takes off. For
            // discountAmount 0.8, orgPrice 500 and num 2: (100 − 80) / 100 × 1000 = 200, which is
            // truncated by toLong and shown with a leading minus.
            val price = (100.0 - order.discountAmount * 100.0) / 100.0 * (order.orgPrice * order.num)

            binding.tvDiscountPrice.text = String.format(
                "-%s",
                bigDecimalHelper.divideToString(price.toLong(), 100)
            )

            // Each known type reveals its own label. An unknown type keeps only the discount price
            // row.
            when (order.discountType) {
                "FREE_ORDER" -> {
                    binding.tvDiscountOff.visibility = View.VISIBLE
                    binding.tvDiscountOff.setText(R.string.first_free_order)
                }
                "BUYER_GIFT" -> {
                    // An empty gift description hides the whole discount block. A non-empty one
                    // has each "-" replaced by the get_bold_with string and shows the present
                    // count instead of a price.
                    if (order.discountNum.isNullOrEmpty()) {
                        binding.layoutDiscount.visibility = View.GONE
                    } else {
                        var discountNum: String? = order.discountNum
                        if (discountNum != null) {
                            binding.tvDiscountPrice.visibility = View.GONE
                            binding.tvDiscountOff.visibility = View.VISIBLE
                            binding.tvDiscountOff.text = getString(
                                R.string.buy_and_get_free,
                                discountNum.replace("-", getString(R.string.get_bold_with))
                            )
                            binding.tvDiscountGetRounds.visibility = View.VISIBLE
                            binding.tvDiscountGetRounds.text = getString(
                                R.string.promotions_free_rounds,
                                order.presentNum
                            )
                        }
                    }
                }
                "DISCOUNT" -> {
                    binding.tvDiscountOff.visibility = View.VISIBLE
                    binding.tvDiscountOff.text =
                        getString(R.string.msg_game_off, GameUtils.formatDiscount(order.discountAmount))
                }
                "SVIP_DISCOUNT" -> {
                    binding.tvSVipDiscountOff.visibility = View.VISIBLE
                    binding.tvSVipDiscountOff.text =
                        getString(R.string.msg_game_off, GameUtils.formatDiscount(order.discountAmount))
                }
                "VIP_DISCOUNT" -> {
                    binding.tvVipDiscountOff.visibility = View.VISIBLE
                    binding.tvVipDiscountOff.text =
                        getString(R.string.msg_game_off, GameUtils.formatDiscount(order.discountAmount))
                }

            }
        }

        // The promo row is shown only for a positive promo amount, prefixed with a minus.
        if (order.promo > 0) {
            binding.layoutPromo.visibility = View.VISIBLE
            binding.tvPromotPrice.text = String.format(
                "-%s",
                bigDecimalHelper.divideToString(order.promo, 100)
            )
        }

        // The tips row is shown only when a tip was already added. The same check hides the tips
        // button for a completed buyer order.
        if (order.rewardBuffPrice > 0) {
            binding.layoutTips.visibility = View.VISIBLE
            binding.tvTipsPrice.text = String.format(
                "%s",
                bigDecimalHelper.divideToString(order.rewardBuffPrice, 100)
            )
        }

        binding.tvOrderNo.text = order.orderNo
        binding.tvCreateTime.text = AppUtils.formatDateTimeWithSeconds(order.createTime)

        // Status, buttons and reviews are bound after the static fields. Their visibility must be
        // settled before the click wiring below, which does not check it.
        bindReviewsAndStatus(order)

        // Every action view gets the same listener type bound to this order. Only the ones made
        // visible by bindReviewsAndStatus can actually be clicked. A null entry from the binding
        // is skipped by the safe calls.
        arrayOf<View?>(
            binding.ivAvatar,
            binding.tvNickname,
            binding.btnChat,
            binding.btnAccept,
            binding.btnDecline,
            binding.btnCancel,
            binding.btnStart,
            binding.btnFinish,
            binding.btnRefund,
            binding.btnSellerRefund,
            binding.btnTips,
            binding.btnReview,
            binding.btnPay
        ).forEach { button: View? ->
            button?.clicks()
                ?.subscribe(
                    OrderActionClickListener<Unit>(button, binding, this@OrderDetailActivity, order),
                    ClickErrorLogger
                )
        }
    }

    /**
     * Handles three review blocks and then the status. The blocks are: the buyer's rating of the
     * user, shown only to the seller; the seller's prompt to rate the player; and the comment on
     * the order. The status part first resets every action button and the tip label to a neutral
     * state, then lets one status branch reveal what applies, so rerunning it after a status
     * change leaves no stale buttons.
     */
    fun bindReviewsAndStatus(order: Order) {
        val comment = order.userComment
        //Seller
        if (comment != null && !isBuyer) {

            binding.layoutUserRating.visibility = View.VISIBLE

            binding.ratingBarUserRating.rating = comment.score.toFloat()
            binding.tvScoreUserRating.text = comment.score.toString()
            if (comment.content.isNullOrEmpty()) {
                binding.tvContentUserRating.visibility = View.GONE
            } else {
                binding.tvContentUserRating.visibility = View.VISIBLE
                binding.tvContentUserRating.text = comment.content
                // A large maxLines shows the full comment text instead of a truncated preview.
                binding.tvContentUserRating.maxLines = 999
            }
            // Each image tile is a third of the screen width after 72dp of margins, in pixels. For
            // example, 1080 px wide at density 3: (1080 − 216) / 3 = 288 px, used as both width
            // and height.
            val widthDp =
                (this.resources.displayMetrics.widthPixels - dpToPxInt(this, 72).toInt()) / 3
            // All five slots are hidden first, so a comment with fewer images leaves the extra
            // slots hidden.
            binding.ivUserRating1.visibility = View.GONE
            binding.ivUserRating2.visibility = View.GONE
            binding.ivUserRating3.visibility = View.GONE
            binding.ivUserRating4.visibility = View.GONE
            binding.ivUserRating5.visibility = View.GONE
            setImageSize(binding.ivUserRating1, widthDp)
            setImageSize(binding.ivUserRating2, widthDp)
            setImageSize(binding.ivUserRating3, widthDp)
            setImageSize(binding.ivUserRating4, widthDp)
            setImageSize(binding.ivUserRating5, widthDp)

            // Only indices 0 to 4 have a slot; any sixth or later image is ignored.
            comment.images.forEachIndexed { index, url ->
                when (index) {
                    0 -> {
                        binding.ivUserRating1.visibility = View.VISIBLE
                        binding.ivUserRating1.loadImageWithFallback(url, R.mipmap.ic_default_cover_square)
                    }
                    1 -> {
                        binding.ivUserRating2.visibility = View.VISIBLE
                        binding.ivUserRating2.loadImageWithFallback(url, R.mipmap.ic_default_cover_square)
                    }
                    2 -> {
                        binding.ivUserRating3.visibility = View.VISIBLE
                        binding.ivUserRating3.loadImageWithFallback(url, R.mipmap.ic_default_cover_square)
                    }
                    3 -> {
                        binding.ivUserRating4.visibility = View.VISIBLE
                        binding.ivUserRating4.loadImageWithFallback(url, R.mipmap.ic_default_cover_square)
                    }
                    4 -> {
                        binding.ivUserRating5.visibility = View.VISIBLE
                        binding.ivUserRating5.loadImageWithFallback(url, R.mipmap.ic_default_cover_square)
                    }

                }
            }

            // All five slots get a click handler that receives the whole comment, including slots
            // hidden because there is no image for them.
            arrayOf<View?>(
                binding.ivUserRating1,
                binding.ivUserRating2,
                binding.ivUserRating3,
                binding.ivUserRating4,
                binding.ivUserRating5
            ).forEach { imageView ->
                imageView?.clicks()?.subscribe(
                    OrderCommentImageClickConsumer<Unit>(imageView, binding, this, comment),
                    ClickErrorLogger
                )
            }
        }

        // Buyer comment
        if (!isBuyer
            && order.orderStatus == 500
            && order.applyStatus != 10
            && order.userComment == null
        ) {
            // The rating prompt is shown only to a seller, for status 500, when applyStatus is not
            // 10 and no user comment exists yet.
            binding.layoutScorePlayer.visibility = View.VISIBLE
            binding.tvScorePlayerHint.visibility = View.VISIBLE

            arrayOf<View?>(binding.layoutScorePlayer)
                .forEach { view ->
                    view?.clicks()?.subscribe(OrderCommentClickConsumer<Unit>(view, this), ClickErrorLogger)
                }
        } else {
            // Hidden in every other case, so a reload after the seller rates removes the prompt.
            binding.layoutScorePlayer.visibility = View.GONE
        }

        // Seller comment
        val sellerComment = order.comment
        // A null comment leaves the review block in whatever visibility the layout gives it.
        sellerComment?.let {
            binding.layoutReview.visibility = View.VISIBLE

            binding.ratingBarUser.rating = it.score.toFloat()
            binding.tvScore.text = String.format("%s", it.score)

            // The four sub-scores are shown together only when responsesInTimeScore is present;
            // the other three are not checked on their own.
            if (it.responsesInTimeScore == null) {
                binding.layoutScore.visibility = View.GONE
            } else {
                binding.layoutScore.visibility = View.VISIBLE
                binding.tvResponseScore.text = String.format("%s", it.responsesInTimeScore)
                binding.tvFriendlyScore.text = String.format("%s", it.friendlyScore)
                binding.tvTechScore.text = String.format("%s", it.technicalMeritScore)
                binding.tvExperienceScore.text = String.format("%s", it.experiencePleasureScore)

            }

            // Tag objects are reduced to their names before being handed to the tag view.
            if (it.tags.isNullOrEmpty()) {
                binding.orderCommentTag.visibility = View.GONE
            } else {
                val tagNames = mutableListOf<String>()
                for (tag in it.tags) {
                    tagNames.add(tag.tagName)
                }
                binding.orderCommentTag.setTags(tagNames)
                binding.orderCommentTag.visibility = View.VISIBLE
            }


            if (it.content.isNullOrEmpty()) {
                binding.tvContent.visibility = View.GONE
            } else {
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = it.content
                binding.tvContent.maxLines = 999
            }

            val widthDp =
                (this.resources.displayMetrics.widthPixels - dpToPxInt(this, 72).toInt()) / 3
            binding.iv1.visibility = View.GONE
            binding.iv2.visibility = View.GONE
            binding.iv3.visibility = View.GONE
            binding.iv4.visibility = View.GONE
            binding.iv5.visibility = View.GONE
            setImageSize(binding.iv1, widthDp)
            setImageSize(binding.iv2, widthDp)
            setImageSize(binding.iv3, widthDp)
            setImageSize(binding.iv4, widthDp)
            setImageSize(binding.iv5, widthDp)

            // imgs is one comma-separated string. For "a.jpg,b.jpg", split gives two entries, and
            // only the first two slots are shown. The emptiness check stops an empty string from
            // producing one blank URL.
            if (!TextUtils.isEmpty(it.imgs)) {
                val images = it.imgs.split(",")
                if (images.isNotEmpty()) {
                    binding.iv1.visibility = View.VISIBLE
                    binding.iv1.loadImageWithFallback(images[0], R.mipmap.ic_default_cover_square)
                }
                if (images.size > 1) {
                    binding.iv2.visibility = View.VISIBLE
                    binding.iv2.loadImageWithFallback(images[1], R.mipmap.ic_default_cover_square)
                }
                if (images.size > 2) {
                    binding.iv3.visibility = View.VISIBLE
                    binding.iv3.loadImageWithFallback(images[2], R.mipmap.ic_default_cover_square)
                }
                if (images.size > 3) {
                    binding.iv4.visibility = View.VISIBLE
                    binding.iv4.loadImageWithFallback(images[3], R.mipmap.ic_default_cover_square)
                }
                if (images.size > 4) {
                    binding.iv5.visibility = View.VISIBLE
                    binding.iv5.loadImageWithFallback(images[4], R.mipmap.ic_default_cover_square)
                }

                // Click handlers are attached only when imgs is non-empty, and each one gets the
                // full split list.
                arrayOf<View?>(binding.iv1, binding.iv2, binding.iv3, binding.iv4, binding.iv5)
                    .forEach { imageView ->
                        imageView?.clicks()?.subscribe(
                            OrderImageListClickConsumer<Unit>(imageView, binding, this, images),
                            ClickErrorLogger
                        )
                    }
            }
        }

        // Color for the order status
        var statusColor = getColor(R.color.color_AF93EF)
        // This reset undoes any red badge styling, padding and buttons set by an earlier bind of
        // another status.
        binding.tvTips.visibility = View.GONE
        binding.tvTips.setPaddingDp(0, 0)
        binding.tvTips.setTextColor(getColor(R.color.textHint))
        binding.tvTips.setBackgroundResource(0)
        binding.btnDecline.visibility = View.GONE
        binding.btnAccept.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.btnStart.visibility = View.GONE
        binding.btnFinish.visibility = View.GONE
        binding.btnTips.visibility = View.GONE
        binding.btnReview.visibility = View.GONE
        binding.btnRefund.visibility = View.GONE
        binding.btnSellerRefund.visibility = View.GONE
        binding.btnPay.visibility = View.GONE
        binding.tvUnpaidPrice.visibility = View.GONE

        // The status code picks the label, the tip text and the buttons. Codes not listed give an
        // empty label and leave everything reset.
        val statusText: String? = when (order.orderStatus) {
            // Status 100 shows the red countdown badge from countDownMs. A buyer also gets Cancel,
            // Pay and the unpaid amount, while a seller sees only the tip.
            100 -> {
                statusColor = getColor(R.color.color_EF7000_all)
                binding.tvTips.setBackgroundResource(R.drawable.round_red)
                binding.tvTips.setTextColor(getColor(R.color.white))
                binding.tvTips.setPaddingDp(12, 6)
                binding.tvTips.visibility = View.VISIBLE
                if (isBuyer) {
                    binding.btnCancel.visibility = View.VISIBLE
                    binding.btnPay.visibility = View.VISIBLE
                    binding.tvUnpaidPrice.visibility = View.VISIBLE
                    binding.tvTips.text = getString(
                        R.string.order_unpaid_tip_format,
                        AppUtils.formatMinutesSeconds(order.countDownMs)
                    )
                } else {
                    binding.tvTips.text = getString(
                        R.string.order_unpaid_tip_format_for_seller,
                        AppUtils.formatMinutesSeconds(order.countDownMs)
                    )
                }
                getString(R.string.order_status_unpaid)
            }
            // Status 200 counts down countWaitMs. The buyer may cancel, and the seller may accept
            // or decline.
            200 -> {
                statusColor = getColor(R.color.color_EF7000_all)
                binding.tvTips.setBackgroundResource(R.drawable.round_red)
                binding.tvTips.setTextColor(getColor(R.color.white))
                binding.tvTips.setPaddingDp(12, 6)
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(
                    R.string.order_pending_tip_format,
                    AppUtils.formatMinutesSeconds(order.countWaitMs)
                )

                if (isBuyer) {
                    binding.btnCancel.visibility = View.VISIBLE
                } else {
                    binding.btnDecline.visibility = View.VISIBLE
                    binding.btnAccept.visibility = View.VISIBLE
                }
                getString(R.string.order_status_pending)
            }
            // Status 300 counts down countInServiceMs without the badge styling, and only the
            // buyer gets the start button.
            300 -> {
                statusColor = getColor(R.color.color_00A996_all)
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(
                    R.string.order_unstarted_tip_format,
                    AppUtils.formatMinutesSeconds(order.countInServiceMs)
                )

                if (isBuyer) {
                    binding.btnStart.visibility = View.VISIBLE
                }
                getString(R.string.order_status_not_started)
            }
            // Status 400 counts down countStayCompleteMs. The buyer may finish, and the seller
            // gets the seller refund button.
            400 -> {
                statusColor = getColor(R.color.color_00A996_all)
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(
                    R.string.order_started_tip_format,
                    AppUtils.formatMinutesSeconds(order.countStayCompleteMs)
                )

                if (isBuyer) {
                    binding.btnFinish.visibility = View.VISIBLE
                } else {
                    binding.btnSellerRefund.visibility = View.VISIBLE
                }
                getString(R.string.order_status_started)
            }
            // Status 500 first sets the buyer or seller buttons, and then applyStatus may override
            // them. For a buyer, refund needs payStatus 20, review needs enableEvaluate, and tips
            // need no prior tip.
            500 -> {
                statusColor = getColor(R.color.textHint)
                if (isBuyer) {
                    if (order.payStatus == 20) {
                        binding.btnRefund.visibility = View.VISIBLE
                    }

                    if (order.enableEvaluate()) {
                        binding.btnReview.visibility = View.VISIBLE
                    }

                    if (order.rewardBuffPrice > 0) {
                        binding.btnTips.visibility = View.GONE
                    } else {
                        binding.btnTips.visibility = View.VISIBLE
                    }
                } else {
                    binding.btnSellerRefund.visibility = View.VISIBLE
                }

                when (order.applyStatus) {
                    // With applyStatus 10, the refund and review buttons set just above are hidden
                    // again and a red badge is shown. The buyer sees the countApplyMs countdown,
                    // and the seller gets accept and decline buttons instead.
                    10 -> {
                        statusColor = getColor(R.color.color_E12A2A_all)
                        binding.btnRefund.visibility = View.GONE
                        binding.btnSellerRefund.visibility = View.GONE
                        binding.btnReview.visibility = View.GONE
                        binding.tvTips.setPaddingDp(12, 6)
                        binding.tvTips.setBackgroundResource(R.drawable.round_red)
                        binding.tvTips.setTextColor(getColor(R.color.white))
                        binding.tvTips.visibility = View.VISIBLE
                        if (isBuyer) {
                            binding.tvTips.text =
                                getString(
                                    R.string.order_refund_tip_format,
                                    AppUtils.formatMinutesSeconds(order.countApplyMs)
                                )
                        } else {
                            binding.tvTips.text = getString(R.string.order_got_refund_tip)
                            binding.btnDecline.visibility = View.VISIBLE
                            binding.btnAccept.visibility = View.VISIBLE
                        }
                        getString(R.string.order_status_refund_apply)
                    }
                    // With applyStatus 30, the label still reads completed, and a rejected-refund
                    // tip is added.
                    30 -> {
                        binding.tvTips.visibility = View.VISIBLE
                        binding.tvTips.text = getString(R.string.order_status_refund_rejected)
                        statusColor = getColor(R.color.color_E12A2A_all)
                        getString(R.string.order_status_completed)
                    }
                    else -> {
                        getString(R.string.order_status_completed)
                    }
                }
            }
            600 -> {
                statusColor = getColor(R.color.textHint)
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(R.string.order_status_unpaid)
                getString(R.string.order_status_canceled)
            }
            700 -> {
                statusColor = getColor(R.color.textHint)
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(R.string.order_canceled_tip)
                getString(R.string.order_status_canceled)
            }
            // Status 800 takes its label straight from the order's applyStatusDesc, which may be
            // null.
            800 -> {
                statusColor = getColor(R.color.textHint)
                binding.tvTips.visibility = View.GONE
                binding.tvTips.text = getString(R.string.order_agree_refund_tip)
                order.applyStatusDesc
            }
            else -> {
                ""
            }
        }
        binding.tvOrderStatus.text = statusText
    }

    /**
     * Sets both sides of the layout params to the same pixel size, making the image square. It
     * changes the existing params object and does not call setLayoutParams.
     */
    fun setImageSize(ivReview: RoundedImageView, widthSize: Int) {
        ivReview.layoutParams.width = widthSize
        ivReview.layoutParams.height = widthSize
    }

    /**
     * Updates the shown status without a reload: the order is moved to status 200 locally, the
     * status part is rebound, the payment dialog is closed, and the payment result route is opened
     * for the seller's id.
     */
    override fun onPaySucceeded(orderNo: String) {
        // Update order status
        order.orderStatus = 200
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, so the pending countdown starts at one day.
        order.countWaitMs = 24 * 60 * 60 * 1000L
        bindReviewsAndStatus(order)

        helper.dismiss()

        val sellerId = order.sellerId

        ARouter.getInstance()
            .build("/router/paymentResult")
            .withBoolean("isSucceeded", true)
            .withBoolean("openOrderDetail", false)
            .withBoolean("openMessageDetail", true)
            .withString("orderNo", orderNo)
            .withInt("userId", sellerId)
            .navigation()
    }

    /**
     * Results without an Intent are ignored. For request code 168, a score of 3 or more starts
     * payment through a new PaymentController, and a lower score, including a missing score read
     * as 0, opens the service help dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) return

        if (requestCode == 168) {
            val score = data.getFloatExtra("score", 0f)
            val orderNo = data.getStringExtra("orderNo")

            if (score >= 3) {
                val paymentController = PaymentController()
                paymentController.init(this, this)
                paymentController.pay(orderNo!!)
            } else {
                showServiceHelpDialog()
            }
        }
    }

    /**
     * A user rating reloads the order without checking which order it was for.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onCommentUserSucceeded(ev: OnUserRatingSucceededEvent) {
        presenter.loadOrderDetail(orderNo, 10)
    }

    /**
     * Unlike the other reload events, this one only reloads when the event's order number equals
     * this screen's.
     */
    @Subscribe
    fun onTipsSucceeded(ev: OnTipsSucceededEvent) {
        if (orderNo == ev.orderNo) {
            presenter.loadOrderDetail(orderNo, 10)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onReviewSucceeded(ev: OnReviewSucceededEvent) {
        presenter.loadOrderDetail(orderNo, 10)
    }

    /**
     * Closes this screen when that event arrives.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onGoToEpalEvent(event: OnGoEpalEvent) {
        finish()
    }

    private fun openReport() {
        ARouter.getInstance()
            .build("/router/report")
            .navigation()
    }

    private fun logError(e: Throwable) {
        AppLogger.log("deleteAccount ex - ${e.localizedMessage}")
    }

    companion object {

        @Suppress("unused")
        @JvmStatic
        fun startOrderDetail(orderNo: String, isBuyer: Boolean) {
            ARouter.getInstance().build("/router/orderDetail")
                    .withString("orderNo", orderNo)
                    .withBoolean("isBuyer", isBuyer)
                    .navigation()
        }
    }
}
