/*
 * Wraps a call to dismiss2 on the promo-code presenter's view as a no-argument function.
 */
package app.order.promo.code

import com.dramerex.android.feature.order.promo.PromoCodePresenter

class PromoCodeHideLoadingAction(private val presenter: PromoCodePresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }

}
