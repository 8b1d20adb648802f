/*
 * Callback that hides the detail screen's loading state by calling dismiss2 on the presenter's
 * view.
 */
package app.promotion.link.detail

import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailPresenter

class PromotionsLinkDetailHideLoadingAction(
    private val presenter: PromotionsLinkDetailPresenter
) : () -> Unit {

    override fun invoke() {
        with(presenter.view) {
            dismiss2()
        }
    }

}
