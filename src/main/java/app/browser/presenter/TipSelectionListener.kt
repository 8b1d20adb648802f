/*
 * Turns a tip chosen in OrderTipDialog into a LIVE_REWARD order for bizId. The tip is multiplied
 * by 100 and compared with the activity's balance, and a shortfall opens the charge page instead.
 * Otherwise loading is shown and the order is placed off the main thread. RewardOrderConsumer and
 * RewardOrderErrorConsumer share one hide-loading action.
 */
package app.browser.presenter

import app.order.callback.OrderTipDialog
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.charge.ChargeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * Listener for tip selection events.
 * Places a live reward order for the chosen tip, or opens the charge page when the balance is too low.
 */
class TipSelectionListener(private val activity: BrowserActivity, private val bizId: Int) : OrderTipDialog.OnTipSelectedListener {
    override fun onTipSelected(amount: Int) {
        // Example: a balance of 250 and an amount of 3 gives 250 - 300 = -50, so the charge page
        // opens with 50. A balance of 500 would leave 200 and place an order of 300.
        val balance = activity.balance - (amount * 100)
        if (balance < 0) {
            ChargeActivity.open(abs(balance))
            return
        }
        val presenter = activity.presenter
        presenter.view.showLoading()
        val dto = OrderTipDTO(amount * 100, null)
        dto.bizType = "LIVE_REWARD"
        dto.bizId = bizId
        val hideLoading = RewardHideLoadingAction(presenter)
        presenter.addDisposable(presenter.cache.addOrderReward(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RewardOrderConsumer<AddOrderRewardBuffOutput>(null, hideLoading, null, presenter),
                RewardOrderErrorConsumer<AddOrderRewardBuffOutput>(hideLoading, presenter)
            ))
    }
}
