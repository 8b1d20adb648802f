/*
 * Shows a paged, pull-to-refresh coupon list filtered by a status argument, defaulting to
 * "EXPIRED", and asks the injected presenter for page 1 once set up. The page field is shared
 * state: this class advances it or resets it to 1, and the presenter reads it to choose between
 * replacing and appending, and steps it back after a failed later page.
 */
package com.dramerex.android.feature.coupon

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.coupon.CouponFragmentBase
import app.util2.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.event.OnHomeTabChanged
import app.ext.fragmentViewBinding
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.widget.SpaceItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class CouponsFragment : AbsDaggerFragment(), CouponFragmentBase {

	@Inject
	lateinit var presenter: CouponsPresenter
	private lateinit var status: String
	var page = 1

	val adapter by lazy { CouponsAdapter() }

	val binding: LayoutRecyclerViewRefreshableBinding by fragmentViewBinding(LayoutRecyclerViewRefreshableBinding::bind)

	override fun getLayoutId(): Int = R.layout.layout_recycler_view_refreshable

	override fun initData(savedInstanceState: Bundle?) {
		status = arguments?.getString("status") ?: "EXPIRED"
		// Refresh stays off until the presenter's error or complete handler enables it.
		binding.refreshLayout.isEnabled = false
		binding.refreshLayout.setOnRefreshListener(::onRefresh)
		// Load-more may fire even when page 1 does not fill the screen.
		adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
		adapter.loadMoreModule.setOnLoadMoreListener(::loadMore)
		adapter.setOnItemClickListener(::onItemClickNoOp)
		adapter.setOnItemChildClickListener(::onGoHomeClick)
		binding.recyclerView.layoutManager = LinearLayoutManager(context)
		val spaceSmall = requireContext().dpToPx(8).toInt()
		val spaceLarge = requireContext().dpToPx(16).toInt()
		binding.recyclerView.addItemDecoration(
			SpaceItemDecoration(
				spaceSmall,
				spaceLarge,
				spaceSmall,
				spaceLarge
			)
		)
		binding.recyclerView.adapter = adapter
		loadData()
	}

	private fun loadMore() {
		// Advanced before the request so the presenter appends the result instead of replacing the
		// list.
		page++
		loadData()
	}

	private fun onRefresh(it: RefreshLayout) {
		// Page 1 makes the presenter replace the list rather than append to it.
		page = 1
		loadData()
	}

	@Suppress("UNUSED_PARAMETER")
	private fun onItemClickNoOp(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// Clicking a coupon does nothing.
	}

	@Suppress("UNUSED_PARAMETER")
	private fun onGoHomeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// Any item child click opens main tab 0 and posts a home-tab change for index 0, 0.
		MainActivity.openMainTab(0)
		EventBus.getDefault().post(OnHomeTabChanged(0, 0))
	}

	fun loadData() {
		presenter.loadCoupons(status, page)
	}

	companion object
}
