/*
 * Lists buy-and-gift promotions. initData builds the list, header and click handlers once, and
 * every onResume reloads through the presenter's service. presenter is lateinit and is not
 * assigned in this file, so it must be set before the first onResume, or access throws
 * UninitializedPropertyAccessException. Row taps open the detail route, share taps act only on
 * online promotions, and the add button opens the edit route.
 */
package com.dramerex.android.feature.promotion.buyget

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.GameUtils
import promotion.buyget.BuyGetView
import promotion.buyget.EmptyViewAction
import promotion.buyget.PromotionsErrorConsumer
import promotion.buyget.PromotionsListConsumer
import app.util2.dpToPx
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentPromotionsBinding
import com.dramerex.android.databinding.HeaderPromotionsBinding
import com.dramerex.android.entity.dto.QueryPromotionsDTO
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.feature.promotion.discount.PromotionsAdapter
import com.dramerex.android.widget.SpaceItemDecoration
import app.ext.fragmentViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 营销-买赠实现
 */
class PromotionsBuyFragment : AbsDaggerFragment(), BuyGetView {

    /**
     * Created on first access, one adapter per fragment instance.
     */
    val adapter: PromotionsAdapter by lazy(AdapterFactory)
    val binding: FragmentPromotionsBinding by fragmentViewBinding(FragmentBinder)

    lateinit var presenter: PromotionsBuyPresenter
    lateinit var headerView: HeaderPromotionsBinding

    override fun getLayoutId(): Int = R.layout.fragment_promotions

    override fun initData(savedInstanceState: Bundle?) {

        // Nothing in this file turns refresh on, and loadPromotions turns it off again, so this
        // listener runs only if refresh is enabled elsewhere.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setOnRefreshListener { loadPromotions() }

        //list  header
        headerView = HeaderPromotionsBinding.inflate(layoutInflater)
        headerView.tips.text = getString(R.string.promotions_buy_get_tips)
        adapter.addHeaderView(headerView.root)

        // Lets the adapter show its empty view when it has no rows.
        adapter.isUseEmpty = true
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onShareClick(adapter, view, position)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onDetailClick(adapter, view, position)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireContext().run {
            // dpToPx needs the context as receiver. On a screen with density 2.0, 16 dp becomes 32
            // px, used for three spacing sides with the fourth set to 0.
            val sp16 = dpToPx(16).toInt()
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(sp16, sp16, 0, sp16))
        }
        binding.recyclerView.adapter = adapter

        // Function reference matching the click listener's single View parameter.
        binding.addButton.setOnClickListener(::onEditClick)
    }

    /**
     * Reloads on every resume, including after returning from the detail or edit screens.
     */
    override fun onResume() {
        super.onResume()
        loadPromotions()
    }

    fun loadPromotions() {
        // Clears any running refresh indicator before the new request starts.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.finishRefresh()

        presenter.view.showLoading()

        val queryDTO = QueryPromotionsDTO()
        // Only BUYER_GIFT promotions are requested, at most 100 per request; no later page is
        // fetched.
        queryDTO.discountTypeList = arrayOf("BUYER_GIFT").asList()
        queryDTO.page.ps = 100

        // The same action goes to the success consumer and the error consumer.
        val emptyViewAction = EmptyViewAction(presenter)
        // The network call runs on the io scheduler, and results are delivered on the main thread.
        val d = presenter.service.listPromotions(queryDTO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PromotionsListConsumer<PromotionsListResponse>(null, emptyViewAction, null, presenter),
                PromotionsErrorConsumer<PromotionsListResponse>(emptyViewAction, presenter)
            )
        // The subscription is handed to the presenter rather than kept by the fragment.
        presenter.addDisposable(d)
    }

    private fun onShareClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // this.adapter is the fragment's own adapter, not the lambda parameter with the same name;
        // position indexes its data directly.
        val gameBlock = this.adapter.data[position]
        // Example: ONLINE with productStatus 1 shares; ONLINE with any other productStatus shows
        // the hint; any other status does nothing.
        if (gameBlock.status == Promotions.ONLINE) {
            if (gameBlock.productStatus == 1) {
                GameUtils.sharePromotion(requireContext(), gameBlock)
            } else {
                showMessage(getString(R.string.game_cannot_share_hint))
            }
        }
    }

    private fun onDetailClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val promotions = this.adapter.data[position]
        // The tapped promotion goes to the detail screen as a parcelable under the key
        // "promotions".
        ARouter.getInstance()
            .build("/router/epalPromotionBuyDetail")
            .withParcelable("promotions", promotions)
            .navigation()
    }

    private fun onEditClick(view: View) {
        ARouter.getInstance().build("/router/epalPromotionBuyEdit").navigation()
    }
}
