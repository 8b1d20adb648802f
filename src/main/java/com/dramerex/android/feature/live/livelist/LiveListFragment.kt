/*
 * Shows a paged list of live streams for the product type read from the fragment's arguments.
 * Pull-to-refresh and load-more both call the injected presenter's loadList, passing true to
 * refresh and false for the next page. initData registers the presenter as a lifecycle observer
 * and wires these listeners. The first time the fragment becomes visible, it triggers a refresh.
 * Tapping a row opens the browser route with that stream's nickname, social URL and whole Live
 * object.
 */
package com.dramerex.android.feature.live.livelist

import android.os.Bundle
import android.view.View
import app.ext.fragmentViewBinding
import app.taskcenter.view.TaskCenterView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentLiveListBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import javax.inject.Inject

class LiveListFragment : AbsDaggerFragment(), TaskCenterView {

    /**
     * Stays 0 when there are no arguments or the key is missing, since getInt defaults to 0.
     */
    var productTypeId = 0

    val binding by fragmentViewBinding(FragmentLiveListBinding::bind)
    val adapter = LiveListAdapter()
    @Inject
    lateinit var presenter: LiveListPresenter

    override fun getLayoutId(): Int = R.layout.fragment_live_list

    override fun onFirstVisible() {
        binding.refreshLayout.autoRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        arguments?.let {
            productTypeId = it.getInt("productTypeId")
        }
        binding.rvLive.adapter = adapter
        adapter.loadMoreModule.let {
            it.isEnableLoadMore = true
            // Load-more is not triggered while the loaded rows do not yet fill the list.
            it.isEnableLoadMoreIfNotFullPage = false
            it.setOnLoadMoreListener { loadMore() }
        }
        binding.refreshLayout.setOnRefreshListener { refresh(it) }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun loadMore() {
        presenter.loadList(false, productTypeId)
    }

    private fun refresh(it: RefreshLayout) {
        presenter.loadList(true, productTypeId)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The clicked item is read from this fragment's adapter field rather than from the
        // lambda's adapter parameter.
        ARouter.getInstance().build("/router/browser")
            .withString("title", this.adapter.data[position].nickname)
            .withBoolean("needTitle", true)
            .withString("url", this.adapter.data[position].social)
            .withBoolean("isLive", true)
            .withSerializable("live", this.adapter.data[position])
            .navigation()
    }
}
