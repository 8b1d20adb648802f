/*
 * A function object that calls dismiss2 on the given presenter's view.
 */
package app.promotion.discount.edit

import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter

class HideLoadingAction(private val presenter:PromotionsEditPresenter) : () -> Unit {
    override fun invoke() {     presenter.view.dismiss2()

    }
}
