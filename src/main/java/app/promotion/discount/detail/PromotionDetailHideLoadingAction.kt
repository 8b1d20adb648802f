/*
 * A no-argument callback that calls dismiss2 on the promotion detail presenter's view.
 */
package app.promotion.discount.detail

import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailPresenter

class PromotionDetailHideLoadingAction(val presenter: PromotionsDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
