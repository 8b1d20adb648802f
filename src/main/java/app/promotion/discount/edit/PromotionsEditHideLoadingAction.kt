/*
 * No-argument function object that, when invoked, calls dismiss2 on the presenter's view.
 */
package app.promotion.discount.edit

import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter

class PromotionsEditHideLoadingAction(private val presenter: PromotionsEditPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
