/*
 * A function object that calls dismiss2 on the presenter's view; the add-promotion save request
 * uses it as its completion action.
 */
package app.promotion.discount.edit

import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter

class HideProgressAction (private val presenter:PromotionsEditPresenter) : () -> Unit {
    override fun invoke() {     presenter.view.dismiss2()

    }
}
