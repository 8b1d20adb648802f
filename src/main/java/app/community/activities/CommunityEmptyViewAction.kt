/*
 * Runs when a community-activities load settles. If the adapter of the CommunityActivitiesActivity
 * behind presenter.view holds no items, it inflates the shared empty layout. It fills the image,
 * title and message with the activity-list resources and sets that layout as the adapter's empty
 * view.
 */
package app.community.activities

import android.view.LayoutInflater
import android.view.View
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.feature.community.activities.CommunityActivitiesActivity
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter

class CommunityEmptyViewAction(val presenter: CommunityActivitiesPresenter) : (() -> Unit) {
    override fun invoke() {
        val activity = presenter.view as CommunityActivitiesActivity
        if (activity.adapter.data.isEmpty()) {
            val baseQuickAdapter = activity.adapter
            val emptyView = LayoutEmptyBinding.bind(
                LayoutInflater.from(activity).inflate(R.layout.layout_empty, null, false)
            )
            emptyView.emptyImage.setImageResource(R.mipmap.user_online_empty)
            emptyView.emptyTitle.text = emptyView.root.context.getString(R.string.empty_epal)
            emptyView.emptyImage.visibility = (View.VISIBLE)
            emptyView.emptyTitle.visibility = (View.VISIBLE)
            emptyView.emptyMessage.visibility = (View.VISIBLE)
            emptyView.emptyMessage.text = emptyView.root.context.getString(R.string.empty_epal_message)
            baseQuickAdapter.setEmptyView(emptyView.root)
        }
        // The pull-to-refresh indicator is stopped whether or not the list was empty.
        activity.binding.refreshLayout.finishRefresh()
    }
}
