/*
 * Shows the list of FREE_ORDER promotions under a tips header and lets the user share, open or
 * create one. initData wires the list clicks, the add button and the refresh listener, then asks
 * the presenter for the disabled state. loadPromotions runs again on every onResume. pendingId
 * holds the remaining disabled time: updateLastTime stores it and restarts the presenter's
 * countdown job, and onDisabledTimeEnded resets it to 0. Only at 0 does the add button open the
 * edit screen. Network results reach the view through callbacks that share the presenter.
 */
package com.dramerex.android.feature.promotion.free

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fragmentViewBinding
import app.ext.showSingleButtonDialogDefault
import app.helper.GameUtils
import app.util2.dpToPx
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentPromotionsBinding
import com.dramerex.android.databinding.HeaderPromotionsBinding
import com.dramerex.android.entity.dto.QueryPromotionsDTO
import com.dramerex.android.entity.response.Promotions
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.feature.promotion.discount.PromotionsAdapter
import com.dramerex.android.widget.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import promotion.free.callbacks.PromotionsFreeEmptyAction
import promotion.free.callbacks.PromotionsFreeErrorConsumer
import promotion.free.callbacks.PromotionsFreeResponseConsumer
import promotion.free.callbacks.PromotionsFreeView
import promotion.free.callbacks.runDisabledTimer
import kotlinx.coroutines.launch

class PromotionsFreeFragment : AbsDaggerFragment(), PromotionsFreeView {
    val binding by fragmentViewBinding(FragmentPromotionsBinding::bind)
    lateinit var presenter: PromotionsFreePresenter
    val adapter: PromotionsAdapter by lazy {
        PromotionsAdapter()
    }
    lateinit var headerView: HeaderPromotionsBinding
    var pendingId: Long = 0

    override fun getLayoutId(): Int = R.layout.fragment_promotions

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter observes this fragment's lifecycle; it also serves as the coroutine scope
        // that updateLastTime launches the countdown in.
        lifecycle.addObserver(presenter)
        binding.refreshLayout.setEnabled(false)
        // Pull-to-refresh reloads both the list and the disabled state, but the layout starts
        // disabled here and loadPromotions disables it again.
        binding.refreshLayout.setOnRefreshListener { _ ->
            loadPromotions()
            presenter.loadDisabledState()
        }
        headerView = HeaderPromotionsBinding.inflate(layoutInflater)
        headerView.tips.text = getString(R.string.promotions_free_tips)
        adapter.addHeaderView(headerView.root)
        // Lets the adapter show its empty view when no promotions are loaded.
        adapter.isUseEmpty = true

        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position]
            // Sharing applies only to online promotions. Among those, a productStatus other than 1
            // shows a hint instead of sharing.
            if (Promotions.ONLINE == item.status) {
                if (1 == item.productStatus) {
                    GameUtils.sharePromotion(requireContext(), item)
                } else {
                    showMessage(getString(R.string.game_cannot_share_hint))
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // A positive freeOrderExpTime opens a notification dialog instead of navigating to the
            // detail page with the item as a parcelable.
            if (item.freeOrderExpTime > 0) {
                requireActivity().showSingleButtonDialogDefault(
                    "Disable notification", getString(R.string.disable_notification)
                ).show()
            } else {
                ARouter.getInstance()
                    .build("/router/epalPromotionDetail")
                    .withParcelable("promotions", item)
                    .navigation()
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The same 16dp pixel value is passed for three of the four spacing arguments, with 0 for
        // the third.
        val space = requireContext().dpToPx(16).toInt()
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                space,
                space,
                0,
                space,
            )
        )
        binding.recyclerView.adapter = adapter
        binding.addButton.setOnClickListener {
            // Creation stays blocked while pendingId holds a remaining disabled time. For example,
            // after updateLastTime(30) a tap does nothing until onDisabledTimeEnded sets it back
            // to 0.
            if (0.toLong() == pendingId) {
                ARouter.getInstance()
                    .build("/router/epalPromotionEdit")
                    .withString("type", "FREE_ORDER")
                    .navigation()
            }
        }
        presenter.loadDisabledState()
    }

    /**
     * Creating stays blocked while the remaining disabled time is above 0; the add button counts
     * it down to 0.
     */
    fun updateLastTime(time: Long) {
        pendingId = time
        // Any earlier countdown is cancelled first so two timers never run at once. With a time of
        // 0 or less no new timer starts, and pendingId keeps that value.
        presenter.cancelDisabledTimer()
        if (time > 0) {
            presenter.disabledTimerJob = presenter.launch { runDisabledTimer(time, presenter) }
        }
    }

    fun onDisabledTimeEnded() {
        pendingId = 0
    }

    override fun onResume() {
        super.onResume()
        loadPromotions()
    }

    fun loadPromotions() {
        // Stops any running refresh animation before the loading state is shown.
        binding.refreshLayout.setEnabled(false)
        binding.refreshLayout.finishRefresh()
        presenter.view.showLoading()
        // The query asks for FREE_ORDER promotions only, with a page size of 100.
        val dto = QueryPromotionsDTO()
        dto.discountTypeList = arrayListOf("FREE_ORDER")
        dto.page.ps = 100
        // The same completion action goes to both the response and error consumers, so loading
        // ends on either path.
        val complete = PromotionsFreeEmptyAction(presenter)
        presenter.addDisposable(
            presenter.service.listPromotions(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PromotionsFreeResponseConsumer<PromotionsListResponse>(null, complete, null, presenter),
                    PromotionsFreeErrorConsumer<Any>(complete, presenter),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                ))
    }
}
