/*
 * Handles a failed checkout stream in the same way as LotteryErrorConsumer. It logs the throwable
 * into a message, reloads the wallet, and marks presenter state as finished but unsuccessful
 * before running onComplete.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

class CheckoutErrorConsumer<T>(
                               private val onComplete: (() -> Unit)? = null,
                               val presenter: CatLotteryPresenter ) : Consumer<T & Any> {

    override fun accept(t: T & Any) {
        // The value must be a Throwable; any other type makes this cast throw.
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", arrayOf<Any>(), t, "it", t)
        presenter.loadWallet()
        presenter.state.apply {
            networkIsDone = true
            networkIsSuccess = false
            networkErrorText = msg
        }
        onComplete?.invoke()
    }
}
