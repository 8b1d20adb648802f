/*
 * Shows one ranking list inside a pull-to-refresh RecyclerView, for the rank type passed in
 * through the arguments. The first time the fragment becomes visible, and on each pull,
 * refreshData turns rankType and subType into a list type and asks the presenter for it. The
 * presenter answers through the RankingCallback methods: the user's own amount goes into the
 * header, the list goes into the adapter, and then the refresh indicator is finished. presenter
 * must be assigned before initData runs, because initData registers it as a lifecycle observer.
 */
package com.dramerex.android.feature.rank

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ranking.ui.RankingCallback
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.HeaderMyRankingBinding
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.response.Ranking
import app.ext.fragmentViewBinding
import app.ext.setDrawableStart

class RankingFragment : AbsDaggerFragment(), RankingCallback {

    private val binding by fragmentViewBinding(BindingBinderFunction)

    /**
     * Replaced in initData from the arguments; the header and the adapter both read it after that.
     */
    private var rankType = 1
    /**
     * Read again on each refreshData; 1 picks the first list of the pair and any other value picks
     * the second.
     */
    var subType = 1

    lateinit var presenter: RankingListPresenter

    private val adapter by lazy(RankingListAdapterFactory)

    /**
     * Lazy, so the header is first built inside initData after rankType is set; inflateBinding
     * reads rankType to choose its label.
     */
    private val headerHolder by lazy { HeaderHolder(requireContext()) }

    override fun getLayoutId() = R.layout.layout_recycler_view_refreshable

    companion object {
        fun newInstance(rankType: Int): RankingFragment {
            val bundle = Bundle().apply { putInt("rankType", rankType) }
            return RankingFragment().apply { arguments = bundle }
        }
    }

    // Each rank type and sub type pair maps to its own list type in the presenter
    fun refreshData() {
        // The list type is (rankType - 1) * 2 + 1, plus 1 when subType is not 1. For example,
        // rankType 2 with subType 1 loads 3. A rankType outside 1..3 requests nothing.
        when (rankType) {
            1 -> {
                if (subType == 1) {
                    presenter.loadRankings(1)
                } else {
                    presenter.loadRankings(2)
                }
            }
            2 -> {
                if (subType == 1) {
                    presenter.loadRankings(3)
                } else {
                    presenter.loadRankings(4)
                }
            }
            3 -> {
                if (subType == 1) {
                    presenter.loadRankings(5)
                } else {
                    presenter.loadRankings(6)
                }
            }
        }
    }


    override fun onFirstVisible() {
        refreshData()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing "rankType" key or null arguments both give 0.
        rankType = arguments?.getInt("rankType") ?: 0
        lifecycle.addObserver(presenter)

        binding.run {
            // Starts the refresh indicator as soon as the view is set up; finishRefresh in the
            // callbacks stops it.
            refreshLayout.autoRefresh(400, 300, 1f, true)
            refreshLayout.setOnRefreshListener { refreshData() }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter

            // Lets each row choose between the cents format and the order-count format.
            adapter.rankType = rankType
            adapter.setHeaderView(headerHolder.binding.root)
            // Keeps the header visible when the list is empty.
            adapter.headerWithEmptyEnable = true
        }
    }

    override fun onTopUserSuccess(curUserRank: Ranking) {
        // Shown with plain toString, unlike the rows, which format their amounts.
        headerHolder.binding.tvRankNum.text = curUserRank.amount.toString()
    }

    override fun onUserRankListSuccess(userRankList: List<Ranking>) {
        adapter.setList(userRankList)
    }

    override fun onSuccessComplete() {
        binding.refreshLayout.finishRefresh()
    }

    override fun onLoadFailed(message: String) {
        showMessage(message)
        // Passing false ends the refresh as failed rather than successful.
        binding.refreshLayout.finishRefresh(false)
    }

    private object RankingListAdapterFactory : () -> RankingListAdapter {
        override fun invoke(): RankingListAdapter {
            return RankingListAdapter()
        }
    }

    private object BindingBinderFunction : (View) -> LayoutRecyclerViewRefreshableBinding {
        override fun invoke(view: View): LayoutRecyclerViewRefreshableBinding {
            return LayoutRecyclerViewRefreshableBinding.bind(view)
        }
    }

    /**
     * Inner, so it can use the fragment's rankType and layoutInflater.
     */
    inner class HeaderHolder(context: Context) {

        val binding = inflateBinding(context)

        private fun inflateBinding(context: Context): HeaderMyRankingBinding {
            return HeaderMyRankingBinding.inflate(layoutInflater)
                .apply {
                    // Only type 2 adds the icon beside the number. For any type other than 1, 2 or
                    // 3, the label keeps its layout default.
                    when (rankType) {
                        1 -> tvRankType.text = context.getString(R.string.order_s)
                        2 -> {
                            tvRankType.text = context.getString(R.string.contribution)
                            tvRankNum.setDrawableStart(R.mipmap.ic_buff_small)
                        }
                        3 -> {
                            tvRankType.text = context.getString(R.string.send_orders)
                        }
                    }
                }
        }
    }
}
