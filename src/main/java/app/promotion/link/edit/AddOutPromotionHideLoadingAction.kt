/*
 * No-argument callback that only calls dismiss2 on the promotion-link edit presenter's view.
 */
package app.promotion.link.edit

import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter

class AddOutPromotionHideLoadingAction(val presenter: PromotionsLinkEditPresenter) : (() -> Unit) {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
