/*
 * Handles taps on the order detail screen's action views. It is bound to one tapped view, the
 * screen binding, the activity and the order. Navigation buttons open their screens at once, while
 * status-changing buttons first show a confirm dialog whose positive button runs an order-specific
 * DialogInterface listener. Tips, review and pay act straight away; pay fetches the wallet before
 * it shows the payment UI.
 */
package app.feature.order.detail.callback

import android.content.DialogInterface
import app.account.ApiClient
import app.account.WalletApi
import app.ext.responseAsync
import app.order.tip.PaymentController
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityOrderDetailBinding
import com.dramerex.android.entity.response.Order
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.functions.Consumer

/**
 * One action view of the order detail screen. Status actions ask first and then run their dialog
 * listener against the order bound when the views were wired.
 */
class OrderActionClickListener<T : Any>(
    private val view: View,
    private val binding: ActivityOrderDetailBinding,
    private val activity: OrderDetailActivity,
    private val order: Order
) : Consumer<T> {
    /**
     * The emitted item t is ignored. The branch is picked by comparing view against the binding's
     * views, so a view that matches none of them does nothing.
     */
    override fun accept(t: T) {
        when (view) {
            binding.ivAvatar, binding.tvNickname -> UserProfileActivity.navigate(order.sellerId, 0)
            binding.btnChat -> MessageDetailActivity.start(order.sellerId)
            // This listener takes (order, activity), the reverse of the other listeners' argument
            // order.
            binding.btnAccept -> confirm(OrderStatusClickListener(order, activity))
            // When applyStatus is 10 the decline button confirms a delete listener; any other
            // value confirms a receive listener.
            binding.btnDecline -> confirm(
                if (order.applyStatus == 10) OrderDeleteClickListener(activity, order)
                else OrderReceiveClickListener(activity, order)
            )
            binding.btnCancel -> confirm(CancelOrderClickListener(activity, order))
            binding.btnStart -> confirm(OrderPrimaryClickListener(activity, order))
            binding.btnFinish -> confirm(OrderPromoClickListener(activity, order))
            binding.btnRefund -> confirm(OrderSecondaryClickListener(activity, order))
            binding.btnSellerRefund -> confirm(OrderUserTypeClickListener(activity, order))
            // Each tap builds a new PaymentController and calls init before pay. A null orderNo is
            // passed as "".
            binding.btnTips -> PaymentController().apply { init(activity, activity) }.pay(order.orderNo ?: "")
            binding.btnReview -> OrderCommentActivity.launch(activity, order.orderNo ?: "", true)
            // On success, the order and wallet are stored on the helper before showPayment runs,
            // so the helper holds both when the payment UI opens. Errors are shown only when their
            // message is non-empty.
            binding.btnPay -> ApiClient.createService(WalletApi::class.java).getWallet().responseAsync(
                next = { wallet ->
                    activity.helper.setOrderAndWallet(order, wallet)
                    activity.helper.showPayment(order.priceReal, activity)
                },
                error = { _, errorMsg -> if (errorMsg.isNotEmpty()) activity.showMessage(errorMsg) }
            )
        }
    }

    /** Asks with the tapped button's own label before the action runs. */
    private fun confirm(listener: DialogInterface.OnClickListener) {
        // The dialog message is the tapped view's text, or null when the view is not a TextView.
        // Cancel has no listener and only closes the dialog.
        AlertDialog.Builder(activity)
            .setMessage((view as? TextView)?.text)
            .setPositiveButton(R.string.confirm, listener)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
