/*
 * Handles a failed lottery request. The throwable is logged and turned into a message, the wallet
 * is reloaded, and the presenter state records a finished, unsuccessful request with that text.
 */
package app.feature.customer.list

import app.util.CommonUtils
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import io.reactivex.functions.Consumer

class LotteryErrorConsumer<T>(
    private val onComplete: (() -> Unit)? = null,
    val presenter: CatLotteryPresenter
) : Consumer<T & Any> {

    override fun accept(t: T & Any) {
        // The value must be a Throwable, or this cast throws.
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(t as Throwable).localizedMessage}", arrayOf<Any>(), t, "it", t)
        presenter.loadWallet()
        presenter.state.apply {
            networkIsDone = true
            networkIsSuccess = false
            networkErrorText = msg
        }
        // onComplete runs only after the state fields are set.
        onComplete?.invoke()
    }
}
