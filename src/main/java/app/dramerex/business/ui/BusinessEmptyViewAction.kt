/*
 * Stops the business assistant activity's pull-to-refresh. When the adapter holds no items, it
 * also installs an empty-state view that shows a match-record image and message. As a no-argument
 * function it fits the onFinally slot of the response consumers.
 */
package app.dramerex.business.ui

import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter

class BusinessEmptyViewAction constructor(private val presenter: BusinessAssistantPresenter) : () -> Unit {


    override fun invoke() {
        (presenter.view as BusinessAssistantActivity).run {
            binding.matchRefresh.finishRefresh()
            // If the adapter already has items, its empty view is left as it was.
            if (adapter.data.isEmpty()) {
                adapter.setEmptyView(
                    EmptyView(this@run).apply {
                        setEmptyView(
                            R.mipmap.ic_empty_epal_match_record,
                            R.string.empty_epal_match_player_record,
                            false
                        )
                        setMessage(R.string.empty_epal_match_player_record_message)
                        // The value 48 is passed unchanged to EmptyView.setMarginTop.
                        setMarginTop(48)
                    }.viewBind.root
                )
            }
        }
    }
}
