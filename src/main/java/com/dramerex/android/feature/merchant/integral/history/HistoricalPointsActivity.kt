/*
 * Shows the merchant's historical points in a list, reached through the router path on the class.
 * onCreate registers the presenter as a lifecycle observer, sets the title, attaches the adapter
 * and an empty view, then starts loading. The activity implements HistoricalPointsListener, which
 * is the type of the presenter's injected view.
 */
package com.dramerex.android.feature.merchant.integral.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import integral.history.callback.HistoricalPointsListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityHistoricalPointsBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import javax.inject.Inject

@Route(path = "/router/historyPoints")
class HistoricalPointsActivity : AbsDaggerCompatActivity(), HistoricalPointsListener {
    private val binding by activityViewBinding(ActivityHistoricalPointsBinding::inflate)
    val pointsAdapter by lazy { HistoricalPointsAdapter() }

    @Inject
    lateinit var presenter: HistoricalPointsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is a lateinit injected field, so it must be set by the time this runs or the
        // access throws.
        lifecycle.addObserver(presenter)
        showTitleWithBackDefault(title = getString(R.string.history_points_title))
        binding.historyPointsRecyclerView.run {
            adapter = pointsAdapter
        }
        // The adapter shows this view when its list is empty; the image and text are made visible
        // explicitly here.
        pointsAdapter.setEmptyView(LayoutEmptyBinding.inflate(LayoutInflater.from(this)).apply {
            emptyImage.setImageResource(R.mipmap.no_data_place_icon)
            emptyText.text = getString(R.string.history_points_empty_text)
            emptyImage.visibility = View.VISIBLE
            emptyText.visibility = View.VISIBLE
        }.root)
        // Called last, after the adapter and empty view are attached, so results delivered to the
        // list find both in place.
        presenter.loadData()
    }
}
