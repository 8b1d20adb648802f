/*
 * Calls dismiss2() on the presenter's view; HeadClickConsumer shares one instance across both rule
 * consumers.
 */
package app.merchant.integral.ui

import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter

// 规则请求完成回调
class RuleHideLoadingAction(
    private val presenter: MerchantIntegralPresenter,
) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
