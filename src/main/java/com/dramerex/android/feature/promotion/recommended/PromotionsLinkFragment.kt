/*
 * Shows promotions in a RecyclerView with a tips header. Tapping a row opens the detail route with
 * that row's item as a Parcelable, and addButton opens the edit route. Loading runs on every
 * resume: it shows loading through the presenter's view and subscribes to listOutPromotions on the
 * IO thread. Results arrive on the main thread at a list consumer and an error consumer that share
 * one refresh action. The subscription is registered with the presenter through addDisposable.
 */
package com.dramerex.android.feature.promotion.recommended

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fragmentViewBinding
import app.promotion.link.PromotionsLinkErrorConsumer
import app.promotion.link.PromotionsLinkHost
import app.promotion.link.PromotionsLinkListConsumer
import app.promotion.link.PromotionsLinkRefreshAction
import app.util2.dpToPx
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentPromotionsBinding
import com.dramerex.android.databinding.HeaderPromotionsBinding
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.widget.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PromotionsLinkFragment : AbsDaggerFragment(), PromotionsLinkHost {

    /**
     * Created lazily on first use in initData, so the same instance and its header survive every
     * reload.
     */
    val adapter: PromotionsLinkAdapter by lazy { PromotionsLinkAdapter() }

    @Inject
    lateinit var presenter: PromotionsLinkPresenter

    /**
     * Assigned in initData; reading it earlier throws because it is lateinit.
     */
    lateinit var headerView: HeaderPromotionsBinding

    val binding by fragmentViewBinding(FragmentPromotionsBinding::bind)

    override fun getLayoutId() = R.layout.fragment_promotions

    override fun initData(savedInstanceState: Bundle?) {
        binding.apply {
            // Pull-to-refresh starts disabled, and loadPromotions disables it again on each load,
            // so the listener only fires after other code re-enables it.
            refreshLayout.isEnabled = false
            refreshLayout.setOnRefreshListener { loadPromotions() }

            headerView = HeaderPromotionsBinding.inflate(layoutInflater)
            headerView.apply {
                tips.text = getString(R.string.promotions_rewards_tips)
            }
            // The header is attached once here, not per load, so reloads do not stack extra
            // headers.
            adapter.setHeaderView(headerView.root)

            adapter.animationEnable = true
            adapter.setOnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/router/epalPromotionRecDetail")
                    .withParcelable("promotions", adapter.data[position]).navigation()
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // 16 dp converted to whole pixels and used for three sides of each item's spacing,
            // with 0 for the remaining side.
            val padding = requireContext().dpToPx(16).toInt()
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    padding,
                    padding,
                    0,
                    padding
                )
            )
            recyclerView.adapter = adapter

            addButton.setOnClickListener {
                ARouter.getInstance().build("/router/epalPromotionRecEdit").navigation()
            }
        }
    }

    /**
     * Reloading on every resume means the list picks up changes made on the edit screen opened
     * from addButton.
     */
    override fun onResume() {
        super.onResume()

        loadPromotions()
    }

    private fun loadPromotions() {
        // Disabled before the request starts so a pull gesture cannot start a second load while
        // this one is in flight.
        binding.refreshLayout.isEnabled = false

        presenter.view.showLoading()

        val query = PageQuery(1).apply {
            page.ps = 100
        }

        // The same refreshAction instance goes to both the list consumer and the error consumer,
        // and each also receives the presenter.
        val refreshAction = PromotionsLinkRefreshAction(presenter)
        val listConsumer = PromotionsLinkListConsumer<PromotionsListResponse>(
            null,
            refreshAction,
            null,
            presenter
        )

        // Registering the subscription with the presenter through addDisposable puts the request
        // under the presenter's disposal, not the fragment's.
        presenter.addDisposable(presenter.service.listOutPromotions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                listConsumer,
                PromotionsLinkErrorConsumer(refreshAction, presenter)
            ))
    }
}
