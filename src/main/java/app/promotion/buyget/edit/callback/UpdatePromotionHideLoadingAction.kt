/*
 * When invoked, it closes the loading dialog by calling dismiss2 on the presenter's view.
 */
package app.promotion.buyget.edit.callback

import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter

/**
 * 关闭对应<code>view</code>的加载框.
 *
 */
class UpdatePromotionHideLoadingAction(private val presenter: PromotionsBuyEditPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
