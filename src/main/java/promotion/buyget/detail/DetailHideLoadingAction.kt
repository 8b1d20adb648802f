/*
 * Calls dismiss2 on the detail presenter's view when invoked, so it can serve as a complete
 * callback.
 */
package promotion.buyget.detail

import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailPresenter

class DetailHideLoadingAction(private val presenter: PromotionsBuyDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
