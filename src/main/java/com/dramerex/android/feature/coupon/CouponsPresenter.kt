/*
 * Fetches one page of coupons for a status through the user API and writes the outcome straight
 * into the CouponsFragment that the injected view must be, since each callback casts it. Success
 * replaces the list on page 1 and appends on later pages. Error and completion both re-enable
 * pull-to-refresh, end the refresh and show an empty view when the adapter holds no items.
 */
package com.dramerex.android.feature.coupon

import app.account.UserApi
import app.coupon.CouponFragmentBase
import app.ext.responseAsync
import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.CouponQueryDTO
import javax.inject.Inject

class CouponsPresenter @Inject
constructor() : AbsPresenter() {

	@Inject
	lateinit var view: CouponFragmentBase

	@Inject
	lateinit var service: UserApi

	fun loadCoupons(status: String, page: Int) {
		val dto = CouponQueryDTO(status)
		dto.page.pn = page
		view.showLoading()
		addDisposable(
			service.listCoupons(dto).responseAsync(
				next = {
					val fragment = view as CouponsFragment
					val arr = it.datas
					if (fragment.page == 1) {
						fragment.adapter.setList(arr)
					} else {
						fragment.adapter.addData(arr)
					}
					fragment.adapter.loadMoreModule.loadMoreComplete()
					// A page shorter than 20 items is the last one
					if (arr.size != 20) {
						fragment.adapter.loadMoreModule.loadMoreEnd(true)
					}
				},
				error = { _, errorMsg ->
					val fragment = view as CouponsFragment
					val refreshLayout = fragment.binding.refreshLayout
					refreshLayout.isEnabled = true
					refreshLayout.finishRefresh()
					val message = if (errorMsg.isEmpty()) {
						// A blank server message falls back to the generic empty text resource.
						fragment.getString(R.string.empty_epal_message)
					} else {
						errorMsg
					}
					if (fragment.page > 1) {
						// Undoes the fragment's page increment, so the next load-more or Reload
						// asks for the same page again; a failure on page 1 leaves the page
						// untouched.
						fragment.page--
						fragment.adapter.loadMoreModule.loadMoreFail()
					}
					if (fragment.adapter.data.isEmpty()) {
						fragment.adapter.setEmptyView(
							EmptyView(fragment.requireContext())
								.setEmptyView(R.mipmap.coupon_empty, R.string.coupon_empty_title)
								.setMessage(message)
								.setBtn(R.string.reload) {
									// Reload reuses the fragment's current page rather than
									// resetting it to 1.
									fragment.loadData()
								}
								.viewBind.root
						)
					}
				},
				complete = {
					val fragment = view as CouponsFragment
					val refreshLayout = fragment.binding.refreshLayout
					refreshLayout.isEnabled = true
					refreshLayout.finishRefresh()
					if (fragment.adapter.data.isEmpty()) {
						fragment.adapter.setEmptyView(
							EmptyView(fragment.requireContext())
								.setEmptyView(R.mipmap.coupon_empty, R.string.coupon_empty_title)
								.viewBind.root
						)
					}
					view.dismiss2()
				}
			)
		)
	}
}
