/*
 * A no-argument function object whose invocation calls dismiss2 on the presenter's view.
 */
package app.merchant.business.callback

import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter

class BusinessOverviewHideLoadingAction(val presenter: MerchantBusinessPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
