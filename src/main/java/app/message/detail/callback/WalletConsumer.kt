/*
 * Handles a wallet Response on the message detail screen. On success the data goes to nextAction.
 * When no nextAction is set, the wallet balance is read instead and a MEMBER gift list is
 * requested, with that balance handed to RoomListResponseHandler. On failure an expired token
 * sends the user to the login route, and other errors go to errorAction. completeAction runs on
 * every path except when ApiException is thrown.
 */
package app.message.detail.callback

import app.util.CommonUtils
import app.util2.toast
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class WalletConsumer<T>(
    private val nextAction: ((T?) -> Unit)?,
    private val completeAction: (() -> Unit)?,
    private val errorAction: ((String, String) -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        val resp = it as Response<T>
        if (resp.isOk) {
            if (nextAction != null) {
                nextAction.invoke(resp.data)
                completeAction?.invoke()
            } else {
                // Null data falls back to a reflectively created Wallet, so the balance is that
                // object's default; data of any other type throws ClassCastException.
                val wallet = (resp.data ?: Wallet::class.java.newInstance()) as Wallet
                val ebValue = wallet.balance
                val disposable = presenter.meetService.listGifts(
                    RoomListDTO(RoomPage(1, 100), null, "MEMBER")
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RoomListResponseHandler<Any?>(null, null, null, presenter, ebValue),
                        MessageErrorResetNotifier(null, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
                // The gift request is not awaited: completeAction runs right after it is
                // subscribed, before the gift response arrives.
                presenter.addDisposable(disposable)
                completeAction?.invoke()
            }
        } else {
            // token expired: back to login
            if (resp.errorCode == "10050001") {
                // Here completeAction runs before the toast and navigation, not after them.
                completeAction?.invoke()
                EpalApplication.instance?.toast(resp.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // Missing code or message are passed as empty strings. With no errorAction the
                // elvis operator throws ApiException, so completeAction below is skipped.
                errorAction?.invoke(resp.errorCode ?: "", resp.errorMsg ?: "")
                    ?: throw ApiException(resp.errorMsg)
                completeAction?.invoke()
            }
        }

    }
}
