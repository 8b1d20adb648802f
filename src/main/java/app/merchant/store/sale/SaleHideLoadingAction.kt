/*
 * Function object that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.merchant.store.sale

import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailPresenter

class SaleHideLoadingAction(private val presenter: MerchantStoreDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
