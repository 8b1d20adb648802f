/*
 * Runs when the promotions list load ends. It calls dismiss2, re-enables pull-to-refresh and
 * finishes the refresh. Only when the adapter holds no items does it install an empty view with
 * the discount image, title, subtitle and a top margin of 48.
 */
package promotion.buyget

import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyPresenter

class EmptyViewAction(private val presenter: PromotionsBuyPresenter): () -> Unit{
    override fun invoke() {
        presenter.view.dismiss2()
        // The cast assumes the presenter's view is a PromotionsBuyFragment; any other view type
        // throws ClassCastException.
        with(presenter.view as PromotionsBuyFragment){
            this.binding.refreshLayout.isEnabled = true
            this.binding.refreshLayout.finishRefresh()
            if (adapter.data.isEmpty()) {
                adapter.setEmptyView(EmptyView(requireContext()).apply {
                    setImageAndText(
                        R.mipmap.ic_empty_discount,
                        R.string.promotions_empty_title,
                        false
                    )
                    setSubtitle(R.string.promotions_empty_context)
                    setTopMargin(48)
                }.viewBind.root)
            }
        }
    }
}
