/*
 * Handles a reply that carries a Wallet for a given order. A successful Response supplies the
 * Wallet. The orders fragment's tips dialog receives the wallet together with the order, is then
 * asked to show payment for the order's real price, and the finish callback runs last. The special
 * error code leads to a toast and the login route, and other failures throw ApiException.
 */
package app.order.callback

import app.util2.showToastIfNotEmpty
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.order.OrdersFragment
import com.dramerex.android.feature.order.OrdersPresenter
import io.reactivex.functions.Consumer

@kotlin.Suppress(names = ["OVERRIDE_BY_INLINE"])
class OrderWalletHandler
constructor(
    successCallback: Function1<Any?, Unit>?,
    val finishCallback: Function0<Unit>?,
    errorCallback: Function2<String, String, Unit>?,
    val presenter: OrdersPresenter,
    val order: Order
) : Consumer<Any> {
    // The passed success and error callbacks are not kept
    val successCallback: Function1<Any?, Unit>? = null
    val errorCallback: Function2<String, String, Unit>? = null

    override fun accept(response: Any) {
        val responseCasted = response as Response<*>
        if (responseCasted.isOk()) {
            if (successCallback == null) {
                // Null data is replaced by a Wallet created through reflection, which needs a
                // no-argument constructor; data of another type fails the cast.
                val data = (responseCasted.data ?: Wallet::class.java.newInstance()) as Wallet
                (presenter.view as OrdersFragment).also {
                    it.tipsDialog.setOrderAndWallet(order, data)
                    it.tipsDialog.showPayment(order.priceReal, it)
                }
                finishCallback?.invoke()
            } else {
                successCallback.invoke(responseCasted.data)
                finishCallback?.invoke()
            }
        } else if (responseCasted.errorCode == "10050001") {
            // The finish callback runs before the toast and login navigation; the toast is skipped
            // when the application instance is null.
            finishCallback?.invoke()
            EpalApplication.instance?.let {
                showToastIfNotEmpty(
                    it,
                    responseCasted.errorMsg
                )
            }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else if (errorCallback == null) {
            throw ApiException(responseCasted.errorMsg)
        } else {
            errorCallback.invoke(
                responseCasted.errorCode ?: "",
                responseCasted.errorMsg ?: ""
            )
            finishCallback?.invoke()
        }
    }
}
