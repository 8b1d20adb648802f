/*
 * RxJava Consumer tied to one button of the payment result screen, which ignores the value it
 * receives. The order button opens the order detail only when openOrderDetail is set. The other
 * button opens a chat only when openMessageDetail is set and userId is positive. Both buttons
 * finish the activity in every case.
 */
package app.order.callback

import android.view.View
import com.dramerex.android.databinding.ActivityPaymentResultBinding
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.order.PaymentResultActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.functions.Consumer

class PaymentResultClickListener<T : Any>(val view: View, val binding: ActivityPaymentResultBinding, val activity: PaymentResultActivity) : Consumer<T> {
    override fun accept(t: T) {
        when (view) {
            binding.btnOrder -> {
                if (activity.openOrderDetail) {
                    OrderDetailActivity.startOrderDetail(activity.orderNo, true)
                }
                activity.finish()
            }
            binding.btnEpal -> {
                // With a userId of 0 or below, no chat is opened and the activity only finishes.
                if (activity.openMessageDetail && activity.userId > 0) {
                    MessageDetailActivity.start(activity.userId)
                }
                activity.finish()
            }
        }
    }
}
