/*
 * Runs when loading the promotions list ends. It calls dismiss2 on the view and installs an
 * empty-state view when the adapter holds no items. It then re-enables and finishes the refresh
 * layout.
 */
package app.promotion.discount.list

import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.feature.promotion.discount.PromotionsFragment
import com.dramerex.android.feature.promotion.discount.PromotionsPresenter

class PromotionsEmptyAction(val presenter: PromotionsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
        // The presenter's view must be a PromotionsFragment, or this cast throws.
        val view = (presenter.view as PromotionsFragment)
        // The empty view is set only when no items are loaded, so a non-empty list is left as it
        // is.
        if (view.adapter.data.isEmpty()) {
            view.adapter.setEmptyView(EmptyView(view.requireContext()).apply {
                setImageAndText(
                    R.mipmap.ic_empty_discount,
                    R.string.promotions_empty_title,
                    false
                )
                setSubtitle(R.string.promotions_empty_context)
                setTopMargin(48)
            }.viewBind.root)
        }
        view.binding.refreshLayout.setEnabled(true)
        view.binding.refreshLayout.finishRefresh()
    }
}
