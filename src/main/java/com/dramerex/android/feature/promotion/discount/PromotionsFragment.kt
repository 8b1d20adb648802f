/*
 * Hosts the discount promotions list. initData wires the adapter, header, click handlers, spacing
 * and add button once. onResume calls loadPromotions, so the list is fetched again each time the
 * fragment resumes, including after a return from the detail or edit route. loadPromotions asks
 * the presenter's service for promotions and hands the results to consumers that receive the
 * presenter and a shared empty action.
 */
package com.dramerex.android.feature.promotion.discount

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fragmentViewBinding
import app.helper.GameUtils
import app.promotion.discount.list.PromotionsEmptyAction
import app.promotion.discount.list.PromotionsErrorConsumer
import app.promotion.discount.list.PromotionsListConsumer
import app.promotion.discount.list.PromotionsListView
import app.util.CommonUtils
import app.util2.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentPromotionsBinding
import com.dramerex.android.databinding.HeaderPromotionsBinding
import com.dramerex.android.entity.dto.QueryPromotionsDTO
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.widget.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PromotionsFragment: AbsDaggerFragment(), PromotionsListView {
    lateinit var headerView: HeaderPromotionsBinding
    val adapter by lazy { PromotionsAdapter() }
    val binding by fragmentViewBinding(FragmentPromotionsBinding::bind)

    lateinit var presenter: PromotionsPresenter

    override fun getLayoutId(): Int {
        return R.layout.fragment_promotions
    }

    override fun initData(bundle: Bundle?) {
        // Pull-to-refresh starts disabled, and loadPromotions disables it again at the start of
        // each load; the listener reloads only while refresh is enabled.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setOnRefreshListener {
            loadPromotions()
        }

        headerView = HeaderPromotionsBinding.inflate(layoutInflater)
        headerView.tips.text = getString(R.string.promotions_discount_tips)
        adapter.addHeaderView(headerView.root)

        // Keeps the header visible even when the list has no items.
        adapter.headerWithEmptyEnable = true

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            when (view.id) {
                R.id.btnShare -> {
                    // Only a productStatus of 1 can be shared; any other value shows a hint
                    // instead.
                    if (item.productStatus == 1) {
                        GameUtils.sharePromotion(requireContext(), item)
                    } else {
                        showMessage(getString(R.string.game_cannot_share_hint))
                    }

                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val promotions = adapter.data[position]

            // Opens the detail route and passes the tapped promotion as a parcelable under the key
            // promotions.
            ARouter.getInstance()
                .build("/router/epalPromotionDetail")
                .withParcelable("promotions", promotions)
                .navigation()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // 16dp converted to pixels is used for three of the spacing arguments, with 0 as the
        // third.
        val space = dpToPxInt(requireContext(), 16).toInt()
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(space, space, 0, space)
        )

        binding.recyclerView.adapter = adapter

        binding.addButton.setOnClickListener {
            CommonUtils.navigateRoute("/router/epalPromotionEdit", "path", "/router/epalPromotionEdit")
        }

    }

    override fun onResume() {
        super.onResume()
        loadPromotions()
    }

    fun loadPromotions() {
        binding.refreshLayout.isEnabled = false
        presenter.view.showLoading()
        val queryDTO = QueryPromotionsDTO().apply {
            // The query names only the plain, VIP and SVIP discount types, with a page size of
            // 100, in one request.
            discountTypeList = listOf(
                "DISCOUNT",
                "VIP_DISCOUNT",
                "SVIP_DISCOUNT",
            )
            page.ps = 100
        }

        // The same empty action is given to both the list consumer and the error consumer.
        val emptyAction = PromotionsEmptyAction(presenter)
        presenter.addDisposable(presenter.service.listPromotions(queryDTO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            PromotionsListConsumer<PromotionsListResponse>(null, emptyAction, null, presenter),
            PromotionsErrorConsumer(emptyAction, presenter)
        ))
    }



}
