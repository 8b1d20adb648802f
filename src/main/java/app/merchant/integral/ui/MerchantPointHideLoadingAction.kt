/*
 * A no-argument callback that calls dismiss2() on the presenter's view each time it is invoked.
 */
package app.merchant.integral.ui

import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter

// 点数请求完成回调
class MerchantPointHideLoadingAction(
    private val presenter: MerchantIntegralPresenter,
) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}
