/*
 * Handles the response of a request whose data is read as a Boolean. When the data is true, it has
 * the presenter load the gift list from gifts and a wallet balance held in two Ref holders,
 * together with the members and flag. Other outcomes follow the pattern of
 * CallbackResponseConsumer: one error code shows a toast and opens the login route, and other
 * errors throw.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Song
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class RoomGiftLoadHandler<T : Any>(
    onSuccess: ((T?) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
    private val giftHolder: Ref.ObjectRef<Any?>,
    private val members: List<Member>,
    private val flag: Boolean,
    private val walletHolder: Ref.ObjectRef<Any?>
) : Consumer<Any> {
    // The success and error callbacks passed in are not kept.
    private val onSuccess: ((T?) -> Unit)? = null
    private val onError: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(response: Any) {
        var result = response as Response<T>
        if (result.isOk) {
            if (onSuccess == null) {
                // Null data counts as false, so nothing loads and only onFinally runs; data that
                // is not a Boolean makes the cast below throw.
                val data = result.data ?: false
                if (data as Boolean) {
                    // presenter.view must be a EllaVioDetailActivity, or the cast throws.
                    val activity = presenter.view as EllaVioDetailActivity
                    // Both holders must already contain a List and a Wallet when a true result
                    // arrives, or these casts throw.
                    val gifts = giftHolder.element as List<*>
                    val balance = (walletHolder.element as Wallet).balance
                    activity.presenter.loadGiftList(gifts, members, flag, balance)
                }
                onFinally?.invoke()
            } else {
                onSuccess.invoke(result.data)
                onFinally?.invoke()
            }
        } else if (result.errorCode == "10050001") {
            onFinally?.invoke()
            EpalApplication.instance?.let { showToastIfNotEmpty(it, result.errorMsg) }
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login"
            )
        } else {
            // Because onError is kept as null, this always throws ApiException with the server
            // message, and onFinally is not reached.
            onError?.invoke(result.errorCode ?: "", result.errorMsg ?: "")
                ?: throw ApiException(result.errorMsg)
            onFinally?.invoke()
        }
    }
}
