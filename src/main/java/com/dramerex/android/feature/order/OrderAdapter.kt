/*
 * Binds each Order into a list row. The isBuyer flag picks which party's avatar and name appear
 * and which actions are offered. orderStatus, and applyStatus for completed orders, set the status
 * label, its colour, the tip banner and the buttons. Every bind first hides the tip and all
 * buttons, then turns on only what the status needs, because recycled rows keep their old
 * visibility. Clicks on the registered child views go to the adapter's child-click listener, which
 * is set by whoever hosts the adapter.
 */
package com.dramerex.android.feature.order

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import app.order.tip.NumberFormatter
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemOrderBinding
import com.dramerex.android.entity.response.Order
import app.ext.loadDefaultAvatar

class OrderAdapter :
    BaseBindingQuickAdapter<Order, ItemOrderBinding>(ItemOrderBinding::inflate), AdapterExtension {
    /**
     * One formatter is shared by all rows; it is called with priceReal and a divisor of 100.
     */
    val priceFormatter = NumberFormatter()
    /**
     * Read on each bind, so a change shows only on rows bound afterwards. True means the buyer's
     * view (seller identity, pay/start/finish/refund/review/tips); false means the seller's view
     * (buyer identity, accept/decline).
     */
    var isBuyer: Boolean = true

    init {
        // Registers these child views so their clicks reach the child-click listener; the listener
        // has to check which id fired.
        addChildClickViewIds(
            R.id.tvNickname, R.id.btnChat, R.id.btnPay, R.id.btnAccept, R.id.btnDecline,
            R.id.btnStart, R.id.btnFinish, R.id.btnRefund, R.id.btnReview, R.id.btnTips
        )
    }

    override fun convert(holder: BaseBindingHolder, item: Order) {
        // Shows the other party: a buyer sees the seller's avatar and name, a seller sees the
        // buyer's.
        if (isBuyer) {
            holder.binding.ivAvatar.loadDefaultAvatar(item.sellerHeadImage)
            holder.binding.tvNickname.text = item.sellerName
        } else {
            holder.binding.ivAvatar.loadDefaultAvatar(item.buyerHeadImage)
            holder.binding.tvNickname.text = item.buyerName
        }
        // Both branches set visibility, so a recycled row that hid this view shows it again when a
        // name exists.
        if (item.serviceName.isNullOrEmpty()) {
            holder.binding.tvServiceName.visibility = View.GONE
        } else {
            holder.binding.tvServiceName.visibility = View.VISIBLE
            holder.binding.tvServiceName.text = item.serviceName
        }
        // Uses name unless it is null, empty or whitespace only; then productName is shown.
        holder.binding.tvGameName.text = if (item.name.isNullOrBlank()) item.productName else item.name
        holder.binding.tvStartTime.text =
            context.getString(R.string.start_at_time, AppUtils.formatDateTime(item.serviceTime))
        // The shown quantity adds the presented items, e.g. num 2 and presentNum 1 show "x 3".
        holder.binding.tvNum.text = String.format("x %d", item.num + item.presentNum)
        holder.binding.tvRealPrice.text = priceFormatter.divideToString(item.priceReal, 100)

        // The else branch keeps the default statusColor set below, so an unknown status shows an
        // empty label in color_AF93EF.
        var status: String
        var statusColor: Int
        with(holder.binding) {
            statusColor = context.getColor(R.color.color_AF93EF)
            // Resets the tip and every button before the status branch, so no action is left over
            // from the last order bound to this holder.
            tvTips.visibility = View.GONE
            btnDecline.visibility = View.GONE
            btnAccept.visibility = View.GONE
            btnStart.visibility = View.GONE
            btnFinish.visibility = View.GONE
            btnReview.visibility = View.GONE
            btnRefund.visibility = View.GONE
            btnPay.visibility = View.GONE
            btnTips.visibility = View.GONE

            // Order status code decides the label, its colour and which actions are shown
            when (item.orderStatus) {
                // Unpaid: the tip shows countDownMs via formatMinutesSeconds, worded for buyer or
                // seller; only the buyer gets Pay.
                100 -> {
                    status = context.getString(R.string.order_status_unpaid)
                    statusColor = context.getColor(R.color.color_EF7000_all)
                    tvTips.setTextColor(context.getColor(R.color.white))
                    tvTips.setBackgroundResource(R.drawable.bg_status_red)
                    tvTips.visibility = View.VISIBLE
                    if (isBuyer) {
                        btnPay.visibility = View.VISIBLE
                        tvTips.text = context.getString(
                            R.string.order_unpaid_tip_format,
                            AppUtils.formatMinutesSeconds(item.countDownMs)
                        )
                    } else {
                        tvTips.text = context.getString(
                            R.string.order_unpaid_tip_format_for_seller,
                            AppUtils.formatMinutesSeconds(item.countDownMs)
                        )
                    }
                }
                // Pending: both sides see the countWaitMs countdown, and only the seller can
                // accept or decline.
                200 -> {
                    status = context.getString(R.string.order_status_pending)
                    statusColor = context.getColor(R.color.color_EF7000_all)
                    tvTips.setTextColor(context.getColor(R.color.white))
                    tvTips.setBackgroundResource(R.drawable.bg_status_red)
                    tvTips.visibility = View.VISIBLE
                    tvTips.text = context.getString(
                        R.string.order_pending_tip_format,
                        AppUtils.formatMinutesSeconds(item.countWaitMs)
                    )
                    if (!isBuyer) {
                        btnDecline.visibility = View.VISIBLE
                        btnAccept.visibility = View.VISIBLE
                    }
                }
                // Not started: neutral tip styling with the countInServiceMs countdown; only the
                // buyer gets Start.
                300 -> {
                    status = context.getString(R.string.order_status_not_started)
                    statusColor = context.getColor(R.color.color_00A996_all)
                    tvTips.setBackgroundResource(R.drawable.shape_e2e1f3_and_21212c_bottom_r_8)
                    tvTips.setTextColor(context.getColor(R.color.textDefault))
                    tvTips.visibility = View.VISIBLE
                    tvTips.text = context.getString(
                        R.string.order_unstarted_tip_format,
                        AppUtils.formatMinutesSeconds(item.countInServiceMs)
                    )
                    if (isBuyer) {
                        btnStart.visibility = View.VISIBLE
                    }
                }
                // Started: shows the countStayCompleteMs countdown; only the buyer gets Finish.
                400 -> {
                    status = context.getString(R.string.order_status_started)
                    statusColor = context.getColor(R.color.color_00A996_all)
                    tvTips.setTextColor(context.getColor(R.color.textDefault))
                    tvTips.setBackgroundResource(R.drawable.shape_e2e1f3_and_21212c_bottom_r_8)
                    tvTips.visibility = View.VISIBLE
                    tvTips.text = context.getString(
                        R.string.order_started_tip_format,
                        AppUtils.formatMinutesSeconds(item.countStayCompleteMs)
                    )
                    if (isBuyer) btnFinish.visibility = View.VISIBLE
                }
                // Completed: the buyer's buttons are set first, then applyStatus may replace the
                // label and change them. Any applyStatus other than 10 or 30 keeps the completed
                // label.
                500 -> {
                    status = context.getString(R.string.order_status_completed)
                    statusColor = context.getColor(R.color.textHint)
                    if (isBuyer) {
                        // Refund is offered only when payStatus equals 20.
                        if (item.payStatus == 20) {
                            btnRefund.visibility = View.VISIBLE
                        }
                        if (item.enableEvaluate()) btnReview.visibility = View.VISIBLE

                        // Tips shows only while rewardBuffPrice is zero or negative. For example,
                        // 0 shows the button and 500 hides it.
                        if (item.rewardBuffPrice > 0L) {
                            btnTips.visibility = View.GONE
                        } else {
                            btnTips.visibility = View.VISIBLE
                        }
                    }
                    when (item.applyStatus) {
                        10 -> {
                            status = context.getString(R.string.order_status_refund_apply)
                            statusColor = context.getColor(R.color.color_E12A2A_all)
                            // This runs after the buyer block above, so it hides Refund even when
                            // payStatus is 20.
                            btnRefund.visibility = View.GONE
                            tvTips.setTextColor(context.getColor(R.color.white))
                            tvTips.setBackgroundResource(R.drawable.bg_status_red)
                            tvTips.visibility = View.VISIBLE
                            // The buyer sees how long the refund request has left (countApplyMs).
                            // The seller sees a fixed notice, and Accept/Decline come back for
                            // answering the refund.
                            if (isBuyer) {
                                tvTips.text = context.getString(
                                    R.string.order_refund_tip_format,
                                    AppUtils.formatMinutesSeconds(item.countApplyMs)
                                )
                            } else {
                                tvTips.text = context.getString(R.string.order_got_refund_tip)
                                btnDecline.visibility = View.VISIBLE
                                btnAccept.visibility = View.VISIBLE
                            }
                        }
                        // Refund rejected changes only the label and colour; any buttons the buyer
                        // block turned on stay visible.
                        30 -> {
                            status = context.getString(R.string.order_status_refund_rejected)
                            statusColor = context.getColor(R.color.color_E12A2A_all)
                        }
                    }
                }
                // Statuses 600 and 700 both show the same canceled label.
                600 -> {
                    status = context.getString(R.string.order_status_canceled)
                    statusColor = context.getColor(R.color.textHint)
                }
                700 -> {
                    status = context.getString(R.string.order_status_canceled)
                    statusColor = context.getColor(R.color.textHint)
                }
                800 -> {
                    // The label comes from the server's applyStatusDesc, and is empty when that is
                    // null.
                    status = item.applyStatusDesc ?: ""
                    statusColor = context.getColor(R.color.textHint)
                    tvTips.setTextColor(context.getColor(R.color.textDefault))
                    tvTips.setBackgroundResource(R.drawable.shape_e2e1f3_and_21212c_bottom_r_8)
                    tvTips.visibility = View.GONE
                    tvTips.text = context.getString(R.string.order_agree_refund_tip)
                }
                else -> {
                    status = ""
                }
            }
            // Label and colour are applied once, after every branch has settled them.
            tvOrderStatus.text = status
            tvOrderStatus.setTextColor(statusColor)
        }
    }
}
