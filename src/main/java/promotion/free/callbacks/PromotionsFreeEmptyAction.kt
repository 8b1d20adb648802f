/*
 * Action for the free-promotions fragment that calls dismiss2 on the view, re-enables and finishes
 * the refresh layout, and installs an EmptyView only when the adapter holds no items.
 */
package promotion.free.callbacks

import com.dramerex.android.R
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment
import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter
import app.ui.filter.EmptyView

class PromotionsFreeEmptyAction(private val presenter: PromotionsFreePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
        (presenter.view as PromotionsFreeFragment).run {
            this.binding.refreshLayout.isEnabled = true
            this.binding.refreshLayout.finishRefresh()
            if (this.adapter.data.isEmpty()) {
                this.adapter.setEmptyView(
                    EmptyView(requireContext()).run {
                        this.setImageAndText(
                            R.mipmap.ic_empty_discount,
                            R.string.promotions_empty_title,
                            false
                        )
                        this.setSubtitle(R.string.promotions_empty_context)
                        this.setTopMargin(48)
                        this.viewBind.root
                    }
                )
            }
        }
    }
}
