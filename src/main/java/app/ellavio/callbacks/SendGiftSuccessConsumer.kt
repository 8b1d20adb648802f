/*
 * Handles a gift-related Response on the detail screen and passes the returned Wallet balance to
 * the send-gift dialog. Both handler properties are fixed to null, so an OK response always takes
 * the wallet path. The data, or a new Wallet when the data is null, supplies the balance. The room
 * dialog manager's SendGiftDialog is created on first use and given that balance, and then the
 * complete action runs. Error code 10050001 runs the complete action, shows a toast and routes to
 * login. Any other error throws an ApiException.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.explore.dialog.SendGiftDialog
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class SendGiftSuccessConsumer<T : Any>(
    successHandler: ((T?) -> Unit)?,
    val completeAction: (() -> Unit)?,
    errorCodeHandler: ((String, String) -> Unit)?,
    val presenter: EllaVioDetailPresenter
) :
    Consumer<Any> {

    // The handlers passed in are not kept; both stay unset
    val successHandler: ((T?) -> Unit)? = null
    val errorCodeHandler: ((String, String) -> Unit)? = null

    override fun accept(it: Any) {
        val result = it as Response<T>

        if (result.isOk) {
            if (successHandler == null) {
                // A null data makes a new Wallet by reflection, which needs a public no-argument
                // constructor; data of another type fails at the cast below.
                val tempData = result.data ?: Wallet::class.java.newInstance()
                val tempWallet = tempData as Wallet
                // Inside apply, this is the balance, which is later handed to setBalance.
                tempWallet.balance.apply {
                    (presenter.view as EllaVioDetailActivity).roomDialogManager.let {
                        // The dialog is built only once, set up with the manager's context and its
                        // onRoomSendGift callback, and then reused.
                        if (it.sendGiftDialog == null) {
                            it.sendGiftDialog = SendGiftDialog().apply {
                                setup(it.context, it.onRoomSendGift)
                            }
                        }
                        it.sendGiftDialog!!.setBalance(this)
                    }
                }
                completeAction?.invoke()
            } else {
                successHandler.invoke(result.data)
                completeAction?.invoke()
            }
        } else {
            // Check user's authorization at first
            if (result.errorCode == "10050001") {
                completeAction?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(result.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                return
            }
            // errorCodeHandler is always null, so this throws for every error code other than
            // 10050001, before completeAction runs.
            val errorHandler = errorCodeHandler ?: throw ApiException(result.errorMsg)
            errorHandler.invoke(result.errorCode ?: "", result.errorMsg ?: "")
            completeAction?.invoke()
        }
    }
}
