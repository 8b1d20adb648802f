/*
 * Billing callback that sends an acknowledged Google purchase receipt to the server for
 * validation. Both callbacks move to the UI thread before touching the activity. On failure, it
 * shows the message and calls dismiss2. On acknowledgment, it builds a ValidateTransactionDTO from
 * the receipt and productId, uploads it on the io scheduler, and handles the result on the main
 * thread with SubscribeSuccessConsumer or SubscribeErrorConsumer. subType is passed through
 * unchanged so the success consumer can pick which membership to record.
 */
package app.subscribe.callback

import app.util2.showToastIfNotEmpty
import app.ext.uploadGoogleReceipt
import app.pay.billing.PaymentCallback
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.feature.subscribe.SubscribeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 上传google收据
 * productId 产品id
 */
class SubscribeReceiptCallback(
    private val activity: SubscribeActivity, private val productId: String,
    private val subType: String
) : PaymentCallback {
    override fun onAcknowledged(receipt: String?) {
        activity.runOnUiThread {
            activity.validateReceipt(receipt, productId, subType)
        }
    }

    override fun onPaymentFailed(message: String?) {
        activity.runOnUiThread {
            activity.showToast(message)
        }
    }

    /**
     * 提示Toast
     */

    private fun AbsDaggerCompatActivity.showToast(message: String?) {
        this@showToast.showToastIfNotEmpty(message)
        this@showToast.dismiss2()
        // 取消 dialog
    }
    /**
     * 上传google 返回
     * @param receipt [收据]
     */
    private fun SubscribeActivity.validateReceipt(
        receipt: String?,
        productId: String,
        subType: String
    ) {
        presenter.run {
            // A null receipt is uploaded as an empty string; the upload is not skipped.
            val nonce = receipt ?: ""
            val dto = ValidateTransactionDTO()
            dto.receipt = nonce
            dto.productId = productId
            val dis = accountService.uploadGoogleReceipt(dto = dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SubscribeSuccessConsumer<String>(null, null, null, this, subType),
                    SubscribeErrorConsumer(null, this)
                )
            addDisposable(dis)
        }
    }
}
