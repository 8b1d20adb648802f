/*
 * Exposes the presenter view's dismiss2 call as a () -> Unit callback.
 */
package merchant.store.callback

import com.dramerex.android.feature.merchant.store.MerchantStorePresenter

class MerchantStoreHideLoadingAction (private val presenter: MerchantStorePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
