package app.promotion.buyget.edit.callback

import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter

/**
 * 刷新对应的<code>view</code>
 *
 */
class RefreshListAction(private val presenter: PromotionsBuyEditPresenter) :
    () -> Unit {
    /**
     * Being a () -> Unit, this can be passed wherever an onComplete callback is expected.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
