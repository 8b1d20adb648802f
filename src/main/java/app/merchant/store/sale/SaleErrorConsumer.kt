/*
 * Logs a failed stream value through CommonUtils, shows the message it returns on the presenter's
 * view, then calls the optional onFinish.
 */
package app.merchant.store.sale

import app.util.CommonUtils
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailPresenter
import io.reactivex.functions.Consumer

class SaleErrorConsumer<T>(
    private val onFinish: (() -> Unit)? = null,
    private val presenter: MerchantStoreDetailPresenter
) : Consumer<Any> {
    override fun accept(e: Any) {
        CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${((e as Throwable).localizedMessage)}",
            arrayOf<Any>(),
            e,
            "it",
            e
        ).also {
            presenter.view.showMessage(it)
            // onFinish runs only after the message has been shown.
            onFinish?.invoke()
        }
    }
}
