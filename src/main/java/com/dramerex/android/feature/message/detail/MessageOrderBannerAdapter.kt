/*
 * Renders a swipeable strip of order cards for a chat screen. onCreateHolder inflates
 * item_message_order into a ViewHolder that caches its views, and onBindView fills one card per
 * IMRemote.IMRemoteOrder. Binding first decides whether the signed-in user is the order's buyer.
 * It then picks the price, the description, the status label and the visible action buttons from
 * the order status and that role. Each of the six action buttons gets an RxBinding click stream
 * routed to OrderBannerClickConsumer. Setting animatedPosition before a rebind makes that one card
 * fade in once.
 */
package com.dramerex.android.feature.message.detail

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.tip.NumberFormatter
import app.message.detail.callback.OrderBannerClickConsumer
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.User
import com.jakewharton.rxbinding3.view.clicks
import com.youth.banner.adapter.BannerAdapter
import app.ext.loadImageWithTransform

/**
 * Each order in data becomes one banner page, and context supplies the strings, colours and
 * resources used while binding.
 */
class MessageOrderBannerAdapter(
    data: List<IMRemote.IMRemoteOrder>,
    val user: User?,
    val context: Context
) : BannerAdapter<IMRemote.IMRemoteOrder, MessageOrderBannerAdapter.ViewHolder>(data) {

    /**
     * Finds the card's views once per inflated layout, so rebinding a recycled page skips the
     * findViewById lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.itemCover)
        val gameName: TextView = view.findViewById(R.id.itemGame)
        val statusText: TextView = view.findViewById(R.id.itemStatus)
        val gameNum: TextView = view.findViewById(R.id.itemGameNum)
        val orderTime: TextView = view.findViewById(R.id.itemOrderTime)
        val description: TextView = view.findViewById(R.id.itemDes)
        val money: TextView = view.findViewById(R.id.itemMoney)
        val cancelBtn: TextView = view.findViewById(R.id.itemCancelBtn)
        val startBtn: TextView = view.findViewById(R.id.itemStartBtn)
        val finishBtn: TextView = view.findViewById(R.id.itemFinishBtn)
        val tipsBtn: TextView = view.findViewById(R.id.itemTipsBtn)
        val reviewBtn: TextView = view.findViewById(R.id.itemReviewBtn)
        val acceptBtn: TextView = view.findViewById(R.id.itemAcceptBtn)
    }

    /**
     * Adapter position whose next bind plays the fade-in. -1 matches no position, and onBindView
     * puts it back to -1 after one run.
     */
    var animatedPosition = -1
    /**
     * Shared formatter that turns the stored price values into display text by calling
     * divideToString with a divisor of 100.
     */
    val priceFormatter = NumberFormatter()

    override fun onBindView(holder: ViewHolder, data: IMRemote.IMRemoteOrder?, position: Int, size: Int) {
        // A null order leaves the recycled views exactly as they were.
        if (data == null) return
        with(holder) {
            with(data) {
                // All six buttons are hidden first because holders are reused across pages. The
                // status branches below only switch on the ones the current order needs.
                cancelBtn.visibility = View.GONE
                finishBtn.visibility = View.GONE
                startBtn.visibility = View.GONE
                reviewBtn.visibility = View.GONE
                acceptBtn.visibility = View.GONE
                tipsBtn.visibility = View.GONE
                // Compares the signed-in user's id with the order's buyerId. The result decides
                // which price and description show and which buttons appear.
                val isBuyer = AppUtils.currentUserId() == this.buyerId
                holder.cover.loadImageWithTransform(cover, 8, 0, R.mipmap.ic_default_avatar_square)
                holder.gameName.text = serviceName
                // Shows the combined count: gameCount 3 plus presentNum 1 passes "4" to unit_num.
                holder.gameNum.text = context.getString(
                    R.string.unit_num,
                    (gameCount + presentNum).toString()
                )
                // Set before the status switch because status 300 reuses this formatted text.
                holder.orderTime.text =
                    context.getString(R.string.start_at_time, AppUtils.formatDateTime(serviceTime))
                with(holder.money) {
                    // Buyers see priceReal and buyerDesc, and everyone else sees price and
                    // sellerDesc. Both prices go through divideToString with 100.
                    if (isBuyer) {
                        text = priceFormatter.divideToString(priceReal, 100)
                        holder.description.text = buyerDesc
                    } else {
                        text = priceFormatter.divideToString(price, 100)
                        holder.description.text = sellerDesc
                    }
                }
                // Status values not listed below set no label and leave every button hidden.
                when (orderStatus) {
                    200 -> {
                        holder.statusText.text = context.getString(R.string.pending_bold)
                        holder.statusText.setTextColor(context.getColor(R.color.white))
                        holder.statusText.setBackgroundResource(R.drawable.shape_ef7000_all_r_2)
                        // Status 200 gives the buyer a cancel button. The other party gets the
                        // same button relabelled order_decline, plus acceptBtn.
                        if (isBuyer) {
                            holder.cancelBtn.visibility = View.VISIBLE
                            holder.cancelBtn.setText(R.string.cancel)
                        } else {
                            holder.cancelBtn.visibility = View.VISIBLE
                            holder.cancelBtn.setText(R.string.order_decline)
                            holder.acceptBtn.visibility = View.VISIBLE
                        }
                    }
                    300 -> {
                        holder.statusText.text = context.getString(R.string.unstart_bold)
                        holder.statusText.setTextColor(context.getColor(R.color.white))
                        holder.statusText.setBackgroundResource(R.drawable.shape_00a996_all_r_2)
                        if (isBuyer) {
                            holder.startBtn.visibility = View.VISIBLE
                            // buyerDesc serves as a format string here, with the start-time text
                            // from orderTime as its argument, and replaces the description set
                            // above.
                            holder.description.text = String.format(
                                buyerDesc,
                                holder.orderTime.text
                            )
                        }
                    }
                    400 -> {
                        holder.statusText.text = context.getString(R.string.serving_bold)
                        holder.statusText.setTextColor(context.getColor(R.color.white))
                        holder.statusText.setBackgroundResource(R.drawable.shape_00a996_all_r_2)
                        // In status 400 only the buyer gets a button, finishBtn. Anyone else sees
                        // none.
                        if (isBuyer) {
                            holder.finishBtn.visibility = View.VISIBLE
                        }
                    }
                    500 -> {
                        holder.statusText.text = context.getString(R.string.completed_bold)
                        holder.statusText.setTextColor(context.getColor(R.color.textDefault))
                        holder.statusText.setBackgroundResource(R.drawable.shape_ffffff_and_120e1b_r_2)
                        if (isBuyer) {
                            // Review shows only while evaluateStatus is 10. Tips shows only when
                            // rewardBuffPrice is zero or below.
                            if (evaluateStatus == 10) {
                                holder.reviewBtn.visibility = View.VISIBLE
                            }
                            if (rewardBuffPrice > 0L) {
                                holder.tipsBtn.visibility = View.GONE
                            } else {
                                holder.tipsBtn.visibility = View.VISIBLE
                            }
                        }
                        // applyStatus is checked after the completed label is set, so 10, 20 and
                        // 30 overwrite that label and its colours. For 10 the non-buyer also gets
                        // acceptBtn.
                        when (applyStatus) {
                            10 -> {
                                holder.statusText.text =
                                    context.getString(R.string.order_status_refund_apply)
                                holder.statusText.setTextColor(context.getColor(R.color.white))
                                holder.statusText.setBackgroundResource(R.drawable.shape_e12a2a_all_r_2)
                                if (!isBuyer) {
                                    holder.acceptBtn.visibility = View.VISIBLE
                                }
                            }
                            20 -> {
                                holder.statusText.text =
                                    context.getString(R.string.agree_refund_bold)
                                holder.statusText.setTextColor(context.getColor(R.color.textDefault))
                                holder.statusText.setBackgroundResource(R.drawable.shape_ffffff_and_120e1b_r_2)
                            }
                            30 -> {
                                holder.statusText.text =
                                    context.getString(R.string.refuse_refund_bold)
                                holder.statusText.setTextColor(context.getColor(R.color.white))
                                holder.statusText.setBackgroundResource(R.drawable.shape_e12a2a_all_r_2)
                            }
                        }
                    }
                    // 600 and 700 share the canceled label and show no buttons.
                    600,
                    700 -> {
                        holder.statusText.text = context.getString(R.string.order_status_canceled)
                        holder.statusText.setTextColor(context.getColor(R.color.textDefault))
                        holder.statusText.setBackgroundResource(R.drawable.shape_ffffff_and_120e1b_r_2)

                    }
                    800 -> {
                        holder.statusText.text = context.getString(R.string.order_status_completed)
                        holder.statusText.setTextColor(context.getColor(R.color.textDefault))
                        holder.statusText.setBackgroundResource(R.drawable.shape_ffffff_and_120e1b_r_2)
                    }
                }

                // Every button, hidden or not, gets a click subscription. Its consumer receives
                // the button, the holder, this adapter and the order, and errors go to
                // ClickErrorLogger.
                listOf(
                    holder.cancelBtn,
                    holder.finishBtn,
                    holder.startBtn,
                    holder.reviewBtn,
                    holder.acceptBtn,
                    holder.tipsBtn
                ).forEach {
                    it ?: return@forEach
                    it.clicks()
                        .subscribe(
                            OrderBannerClickConsumer(it, holder, this@MessageOrderBannerAdapter, data),
                            ClickErrorLogger
                        )
                }
                // Matches the holder's adapter position. Resetting to -1 first means later binds
                // of the same page do not replay the fade.
                if (animatedPosition == holder.adapterPosition) {
                    animatedPosition = -1
                    // Keyframes 0, 1, 1 spread over 1500 ms, so the card fades in during roughly
                    // the first 750 ms and then stays opaque.
                    val oa = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f, 1f)
                    oa.duration = 1500L
                    oa.start()
                }
            }
        }
    }

    /**
     * Inflates the card without attaching it to parent, which leaves the attaching to the
     * RecyclerView.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_message_order, parent, false)
        return ViewHolder(view)
    }

}
