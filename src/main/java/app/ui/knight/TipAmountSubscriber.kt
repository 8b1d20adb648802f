/*
 * Handles a tip picked in the order tip dialog. If the fragment's stored balance covers the tip,
 * it shows loading and sends an EPAL_REWARD order tip for the fragment's user through the
 * presenter's order service. Otherwise it opens the charge screen for the shortfall. The request
 * runs on an IO thread, its results are delivered on the main thread to KnightResponseConsumer and
 * KnightErrorNotifier, and the subscription is added to the presenter's disposables.
 */
package app.ui.knight

import app.order.callback.OrderTipDialog
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

class TipAmountSubscriber (
    private val fragment: EpalKnightFragment
) : OrderTipDialog.OnTipSelectedListener {
    override fun onTipSelected(amount: Int) {
        val balance = fragment.balance
        // The amount is multiplied by 100 before it is compared with balance; for example, a tip
        // of 5 becomes 500.
        val tipAmount = amount * 100
        val diff = balance - tipAmount
        // A balance exactly equal to the tip (diff 0) is enough to send it. For example, with
        // balance 300 and a tip of 5, diff is 300 - 500 = -200, so the charge screen opens with
        // 200.
        if (diff >= 0) {
            fragment.presenter.let { presenter ->
                val userId = fragment.userId
                presenter.view.showLoading()
                val tipDTO = OrderTipDTO(tipAmount ,null)
                // bizType and bizId are set after construction; bizId is the fragment's userId.
                tipDTO.bizType = "EPAL_REWARD"
                tipDTO.bizId = userId
                presenter.orderService.sendOrderTip(tipDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        KnightResponseConsumer<Response<AddOrderRewardBuffOutput>>(
                            null, null, null,
                            presenter = presenter
                        ),
                        KnightErrorNotifier<Throwable>(
                            null,
                            presenter
                        )
                    )
                    .also(presenter::addDisposable)
            }
        } else {
            // Not enough balance: open the charge screen with the missing amount
            ChargeActivity.start(abs(diff))
        }
    }
}
