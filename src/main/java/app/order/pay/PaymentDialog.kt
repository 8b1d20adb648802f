/*
 * Shows a bottom-sheet dialog that pays for an order from the wallet balance, or sends the user to
 * top up when the balance is too low. Call initViews first to build the dialog and wire its
 * clicks, then setOrderAndWallet, then showPayment. showPayment stores the listener and amount,
 * registers for EventBus events, renders through refreshViews and shows the dialog. Top-up and VIP
 * events update the wallet and render again. payWithBalance calls the checkout API and reports the
 * result through the listener.
 */
package app.order.pay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import app.account.ApiClient
import app.account.OrderApi
import app.account.WalletApi
import app.order.tip.NumberFormatter
import app.model.user.AppUtils
import app.helper.RichTextBuilder
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogPaymentBinding
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.event.OnChargeSucceededEvent
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ext.checkoutCashier
import app.ext.fetchWallet
import app.ext.registerSubscriber
import app.ext.responseAsync
import app.ext.unregisterSubscriber
import timber.log.Timber

class PaymentDialog {

    private lateinit var paymentDialog: BindingDialog<DialogPaymentBinding>
    /**
     * Set to true by showPayment and cleared by dismiss(), so the dismiss listener can tell a
     * closed, unpaid order from a finished payment.
     */
    var orderPending = false
    private var context: Context? = null
    lateinit var order: Order
    lateinit var wallet: Wallet
    private var lackAmount: Long = 0        // 余额不足时需要充值的数量
    private var chargeAmount: Long = 0      // 可用余额足够时需要扣款的数量
    lateinit var listener: PaymentListener
    private var payService = ApiClient.createService(OrderApi::class.java)
    private var vipService = ApiClient.createService(WalletApi::class.java)
    private val moneyFormatter = NumberFormatter()
    var showOrderOnDismiss = true // 关闭弹窗时是否跳转订单详情
    private var balanceSufficient = true // 记录当前的 tag，按钮事件用这个标记判断点击的是“支付”还是“充值”
    fun initViews(context: Context) {
        this.context = context
        paymentDialog = BindingDialog(context, DialogPaymentBinding::inflate)
        with(paymentDialog) {
            create()
            setDismissOnClick(R.id.ivClose)
            setGravity(Gravity.BOTTOM)
            setAnimations(R.style.dialog_translate)
            setCornerRadii(16, 16, 0, 0)
            setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            setWidthRatio(1.0)
        }
        // The order detail opens only if the dialog closes while the order is still pending,
        // meaning the user closed it without paying; a null orderNo is passed as an empty string.
        paymentDialog.setOnDismissListener {
            if (showOrderOnDismiss) {
                if (orderPending) {
                    listener.onPaymentDismissed()
                    Timber.d("showOrderDetail")
                    OrderDetailActivity.startOrderDetail(order.orderNo ?: "", true)
                }
            }

            // The subscriber is removed on both dismiss and cancel, because initViews and
            // showPayment each register it.
            EventBus.getDefault().unregisterSubscriber(this)
        }
        paymentDialog.setOnCancelListener {
            EventBus.getDefault().unregisterSubscriber(this)
        }

        // balanceSufficient comes from the last refreshViews, so the same button either pays or
        // opens the top-up screen with the missing amount; a null or empty tradeNo is sent as an
        // empty string.
        paymentDialog.binding.btnPayOrCharge.clicks()
            .subscribe({
                if (balanceSufficient) {
                    if (order.tradeNo.isNullOrEmpty()) {
                        payWithBalance("")
                    } else {
                        payWithBalance(order.tradeNo!!)
                    }
                } else {
                    ChargeActivity.start(lackAmount)
                }
            }, ClickErrorLogger)

        // Both VIP entry points open the subscribe screen with the same arguments.
        listOf(
                paymentDialog.binding.btnGetVip,
                paymentDialog.binding.rechargeSendGroup.rechargeSendBuff)
                .forEach { it.clicks().subscribe({
                    SubscribeActivity.start(context, 12, 0)
                }, ClickErrorLogger) }
        EventBus.getDefault().registerSubscriber(this)
    }

    /**
     * orderPending is cleared before closing, so a dismiss after successful payment does not open
     * the order detail.
     */
    fun dismiss() {
        orderPending = false
        paymentDialog.dismiss()
    }

    /**
     * Shows loading, then checks out with the fixed "BALANCE" and "IAP" values. On success it
     * closes the dialog and reports the orderNo. On error it shows only non-empty messages. On
     * completion it calls listener.dismiss2().
     */
    private fun payWithBalance(tradeNo: String) {
        listener.showLoading()
        payService.checkoutCashier(dto = CheckOutDTO("BALANCE", "IAP", tradeNo)).responseAsync(
                next = {
                    dismiss()
                    listener.onPaySucceeded(order.orderNo ?: "")
                },
                error = { _, errorMsg ->
                    if (!errorMsg.isNullOrEmpty()) {
                        listener.showMessage(errorMsg)
                    }
                },
                complete = {
                    listener.dismiss2()
                }
        )
    }

    /**
     * Must run before showPayment: refreshViews reads wallet.balance and the pay click reads
     * order, and both are lateinit properties that throw if read before they are set.
     */
    fun setOrderAndWallet(order: Order, wallet: Wallet) {
        this.order = order
        this.wallet = wallet
    }

    /**
     * totalAmount uses the same units as wallet.balance; both are divided by 100 for display.
     */
    fun showPayment(totalAmount: Long, listener: PaymentListener) {
        this.listener = listener
        orderPending = true
        chargeAmount = totalAmount
        EventBus.getDefault().registerSubscriber(this)
        refreshViews()
        paymentDialog.show()
    }

    private fun refreshViews() {
        // Example: chargeAmount 1250 and balance 1000 give lackAmount 250 and the top-up path. A
        // balance equal to the charge counts as enough. lackAmount keeps its old value when the
        // balance is enough, but it is read only on the top-up path.
        if (chargeAmount > wallet.balance) {
            lackAmount = chargeAmount - wallet.balance
            balanceSufficient = false
        } else {
            balanceSufficient = true
        }

        // All optional views are hidden first, so each refresh after a top-up or VIP change starts
        // from the same state.
        paymentDialog.binding.tvChargeSummary.visibility = View.GONE
        paymentDialog.binding.btnGetVip.visibility = View.GONE
        paymentDialog.binding.rechargeSendGroup.rechargeSendBuff.visibility = View.GONE
        if (balanceSufficient) {
            paymentDialog.binding.btnPayOrCharge.text = EpalApplication.instance!!.getString(R.string.charge_pay)
        } else {
            paymentDialog.binding.btnPayOrCharge.text = EpalApplication.instance!!.getString(R.string.charge)
            // 余额不足时展示充值赠送信息
            val currentMemberType = AppUtils.currentUser.memberType
            // Users whose memberType is null, blank, or anything other than VIP or SVIP see the
            // VIP offer; VIP and SVIP users see the charge summary instead.
            if (currentMemberType.isNullOrBlank() || (currentMemberType != "VIP" && currentMemberType != "SVIP")) {
                paymentDialog.binding.btnGetVip.visibility = View.VISIBLE
                paymentDialog.binding.rechargeSendGroup.rechargeSendBuff.visibility = View.VISIBLE

                // The icon is cast to BitmapDrawable, scaled to 12dp square and placed between the
                // two parts of the offer text.
                val lightBuffBitmap = context!!.getDrawable(R.mipmap.icon_buff_with_white)
                        .let { it as BitmapDrawable }
                        .bitmap
                val size = CommonUtils.dpToPx(context!!, 12f).toInt()
                val scaledLightBuffBitmap = Bitmap.createScaledBitmap(lightBuffBitmap, size, CommonUtils.dpToPx(context!!, 12f).toInt(), false)
                RichTextBuilder(paymentDialog.binding.rechargeSendGroup.rechargeSendText)
                        .append(context!!.getString(R.string.get_vip_with_buffs_1))
                        .flush()
                        .appendImage(scaledLightBuffBitmap, 2)
                        .flush()
                        .append(context!!.getString(R.string.get_vip_with_buffs_2))
                        .build()
            } else {
                paymentDialog.binding.tvChargeSummary.visibility = View.VISIBLE
            }
        }
        // Both amounts are divided by 100 before display.
        paymentDialog.binding.tvPaymentPrice.text = moneyFormatter.divideToString(chargeAmount, 100)
        val balance = moneyFormatter.divideToString(wallet.balance, 100)
        val buffDrawable = context!!.getDrawable(R.mipmap.ic_buff_small)
        val buffBmp = (buffDrawable as BitmapDrawable).bitmap
        val amountInDollar = CommonUtils.dpToPx(context!!, 12f)
        val scaledBuffBmp = Bitmap.createScaledBitmap(buffBmp, amountInDollar.toInt(), CommonUtils.dpToPx(context!!, 12f).toInt(), false)
        // The balance figure is coloured by balanceSufficient, so a short balance uses the error
        // colour.
        RichTextBuilder(paymentDialog.binding.tvPaymentBalance)
                .append(context!!.getString(R.string.you_have_balance_format_1))
                .flush()
                .appendImage(scaledBuffBmp, 2)
                .flush()
                .append(balance)
                .color(
                        if (balanceSufficient)
                            context!!.getColor(R.color.color_AF93EF)
                        else
                            context!!.getColor(R.color.wrong_color)
                )
                .flush()
                .append(context!!.getString(R.string.you_have_balance_format_2))
                .build()
    }

    @Subscribe
    fun onChargeSucceeded(event: OnChargeSucceededEvent) {
        Timber.d("onChargeSucceeded : %s", event.balance)
        // Only a positive balance is applied; zero or a negative value leaves the wallet and the
        // view unchanged.
        if (event.balance > 0) {
            wallet.balance = event.balance
            refreshViews()
        }
    }

    @Subscribe
    fun onVipChanged(onVipStatusChanged: OnVipStatusChanged) {
        // A membership change fetches the wallet again and re-renders, because memberType decides
        // which offer refreshViews shows.
        listener.showLoading()
        vipService.fetchWallet().responseAsync(
                next = {
                    wallet = it
                    refreshViews()
                },
                error = { _, errorMsg ->
                    listener.showMessage(errorMsg)
                },
                complete = {
                    listener.dismiss2()
                }
        )
    }


}
