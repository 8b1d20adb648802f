package app.order.tip

import android.app.Activity
import app.account.ApiClient
import app.account.OrderApi
import app.account.WalletApi
import app.base.BaseView
import app.ext.responseAsync
import app.order.callback.OrderTipDialog

/**
 * Tips an order from the wallet: loads the balance, opens the tip dialog, and sends the picked tip
 * through TipAmountListener.
 */
class PaymentController {

    lateinit var view: BaseView
    lateinit var tipDialog: OrderTipDialog
    var balance: Long = 0
    var orderNo: String = ""
    val checkoutService = lazy { ApiClient.createService(OrderApi::class.java) }
    private val walletService by lazy { ApiClient.createService(WalletApi::class.java) }

    fun init(activity: Activity, view: BaseView) {
        this.view = view
        tipDialog = OrderTipDialog(activity)
    }

    /**
     * init must run first. The balance is stored before the dialog opens, because
     * TipAmountListener reads it when a tip is picked.
     */
    fun pay(orderNo: String) {
        this.orderNo = orderNo
        view.showLoading()
        walletService.getWallet().responseAsync(
            next = { wallet ->
                balance = wallet.balance
                tipDialog.populate(wallet, TipAmountListener(this))
                tipDialog.show()
            },
            error = { _, errorMsg ->
                if (errorMsg.isNotEmpty()) view.showMessage(errorMsg)
            },
            complete = {
                view.dismiss2()
            }
        )
    }
}
