/*
 * Handles a chosen tip by scaling it by 100 and checking it against the controller's balance. A
 * shortfall opens the charge screen; otherwise the tip is sent for the order on the IO scheduler,
 * with results handled on the main thread.
 */
package app.order.tip

import app.order.callback.OrderTipDialog
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.feature.charge.ChargeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TipAmountListener(
    private val owner: PaymentController,
) : OrderTipDialog.OnTipSelectedListener {
    override fun onTipSelected(tipAmount: Int) {
        val tip = tipAmount * 100
        // For example, a tip of 5 becomes 500; with a balance of 300 the remainder is -200, so the
        // charge screen opens with 200.
        val remaining = owner.balance - tip
        if (remaining < 0) {
            // Balance too low: open the charge screen with the missing amount
            ChargeActivity.start(kotlin.math.abs(remaining))
        } else {
            owner.view.showLoading()
            val request = OrderTipDTO(tip, owner.orderNo)
            // The success and error consumers both receive this same action.
            val hideLoading = OrderRewardHideLoadingAction(owner)
            owner.checkoutService.value.addOrderReward(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderResponseConsumer(null, hideLoading, null, owner),
                    OrderErrorConsumer(hideLoading, owner))
        }
    }
}
