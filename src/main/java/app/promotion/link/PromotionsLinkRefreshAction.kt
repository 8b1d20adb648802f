package app.promotion.link

import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkPresenter

/**
 * Runs when a list load finishes. It re-enables pull-to-refresh and adds an empty state when
 * adapter.data has nothing.
 */
class PromotionsLinkRefreshAction(
    private val presenter: PromotionsLinkPresenter
) : () -> Unit {

    override fun invoke() {
        with(presenter.view as PromotionsLinkFragment) {
            dismiss2()
            binding.refreshLayout.run {
                isEnabled = true
                finishRefresh()
            }

            // The empty state is added only when adapter.data is empty. A refresh that finds items
            // leaves the adapter alone.
            if (adapter.data.isEmpty()) {
                adapter.setEmptyView(EmptyView(requireContext()).run {
                    setImageAndText(R.mipmap.ic_empty_discount, R.string.promotions_empty_title, false)
                    setSubtitle(R.string.promotions_empty_context)
                    setTopMargin(48)
                    viewBind.root
                })
            }
        }
    }

}
