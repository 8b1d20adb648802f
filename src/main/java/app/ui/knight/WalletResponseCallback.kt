/*
 * Consumes the wallet Response that KnightPaymentSubscriber requests and, unless onSuccess is
 * given, opens the fragment's charge dialog filled with that wallet. It first stores the wallet
 * balance on the fragment. Then it populates the dialog with a TipAmountSubscriber as the tip
 * listener, sets the title and the dismiss and cancel listeners, and shows the dialog. Failures
 * follow the same path as ResponseCallback: one error code leads to login, and others go to
 * onError or are thrown as ApiException.
 */
package app.ui.knight

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogOrderTipBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class WalletResponseCallback<T> (
    private val presenter: EpalKnightPresenter,
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onFinish: (() -> Unit)? = null,
    private val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null
) : Consumer<Response<T>> {

    override fun accept(t: Response<T>) {
        if (t.isOk) {
            if (onSuccess == null) {
                (t.data ?: Wallet::class.java.newInstance()).let {
                    data ->
                    val wallet = data as Wallet
                    val fragment = presenter.view as EpalKnightFragment
                    // This must be set before the dialog is shown, because TipAmountSubscriber
                    // reads fragment.balance when a tip is picked.
                    fragment.balance = wallet.balance
                    fragment.chargeDialog.populate(
                        wallet = wallet,
                        listener = TipAmountSubscriber(fragment)
                    )
                    val guardTip = fragment.getString(R.string.guardian_tips)
                    (fragment.chargeDialog.binding).title.text = guardTip
                    // Dismissing the dialog calls onRankDialogDismiss, while cancelling it calls
                    // onRankDialogShow.
                    fragment.chargeDialog.setOnDismissListener { fragment.onRankDialogDismiss(it) }
                    fragment.chargeDialog.setOnCancelListener { fragment.onRankDialogShow(it) }
                    fragment.chargeDialog.show()
                    // onFinish runs only after show has been called.
                    onFinish?.invoke()
                }
            } else {
                onSuccess.invoke(t.data)
                onFinish?.invoke()
            }
        } else {
            // Session expired: show the message and go to login
            if (t.errorCode == "10050001") {
                onFinish?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                // With no onError, the thrown ApiException reaches the subscription's error
                // consumer, which in KnightPaymentSubscriber is KnightErrorConsumer.
                if (onError == null) {
                    throw ApiException(t.errorMsg)
                } else {
                    onError.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    onFinish?.invoke()
                }
            }
        }
    }
}
