/*
 * Handles a stream error for the points request. CommonUtils.logErrorAndGetMessage logs the
 * Throwable and returns a message, which is shown on the presenter's view. Only after that is
 * completeCallback run, if one was given.
 */
package app.merchant.integral.ui

import app.util.CommonUtils
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter
import io.reactivex.functions.Consumer

class PointsErrorConsumer(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: MerchantIntegralPresenter
) : Consumer<Any> {

    override fun accept(it: Any) {
        showMessage(it)
        completeCallback?.invoke()
    }

    private fun showMessage(error: Any) {
        // 请求异常时提示错误信息
        val thr = error as Throwable
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${thr.localizedMessage}", arrayOf<Any>(), thr, "it", thr)
        presenter.view.showMessage(message)
    }
}
