/*
 * Shows the cat background choices in a three-column grid and lets the user switch to one. The
 * list is requested once, on first visibility, on an IO thread and observed on the main thread.
 * Consumers built around the presenter take the success and error results, and the subscription
 * goes into the presenter's disposables. Tapping an entry that is not current shows loading and
 * sends a BACKGROUND update carrying the item's code. The success consumer also receives the
 * tapped position.
 */
package com.dramerex.android.feature.level.dress.background

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.dress.background.BackgroundErrorConsumer
import app.dress.background.BackgroundErrorHandler
import app.dress.background.BackgroundListConsumer
import app.dress.background.BackgroundListener
import app.dress.background.BackgroundHideLoadingAction
import app.dress.background.SelectBackgroundConsumer
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentCatDressBinding
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.widget.GridSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ext.fragmentViewBinding
import app.ext.updateSkinOrBackground

class CatBackgroundFragment : AbsDaggerFragment(), BackgroundListener {
    @Inject
    lateinit var presenter: CatBackgroundPresenter

    private val binding by fragmentViewBinding(FragmentCatDressBinding::bind)

    /**
     * The adapter is created lazily on its first use in initData, and the same instance serves all
     * later taps.
     */
    val adapter by lazy { CatBackgroundAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cat_dress
    }

    override fun onFirstVisible() {
        // The endpoint URL is passed in explicitly rather than built by the API.
        presenter.addDisposable(
            presenter.catService.getCatBackgrounds("https://cat.service.example/lottery/back_ground")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BackgroundListConsumer(null, null, null, presenter), BackgroundErrorHandler<Any>(null, presenter))
        )
    }

    override fun initData(bundle: Bundle?) {
        lifecycle.addObserver(presenter)
        binding.apply {
            // The 16dp side padding, together with the 12dp grid spacing, frames the three columns
            // whose widths the adapter's margin formula assumes.
            catDressList.setPadding(requireContext().dpToPx(16).toInt(), 0, requireContext().dpToPx(16).toInt(), 0)
            catDressList.layoutManager = GridLayoutManager(requireContext(), 3)
            catDressList.addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    requireContext().dpToPx(12).toInt(),
                    requireContext().dpToPx(12).toInt(),
                    false
                )
            )
            catDressList.adapter = adapter
        }
        // The loading layout fills the empty list until background data arrives.
        adapter.setEmptyView(R.layout.layout_list_loading)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Tapping the entry that is already current sends no request and shows no loading.
            if (!item.isCurr) {
                presenter.view.showLoading()
                // The same action instance goes to both the success and the error consumer, so
                // both paths share it.
                val hideLoading = BackgroundHideLoadingAction(presenter)
                presenter.addDisposable(
                    presenter.catService.updateSkinOrBackground(
                        CatDressDTO(
                            "BACKGROUND",
                            item.code
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SelectBackgroundConsumer(
                                null,
                                hideLoading,
                                null,
                                presenter,
                                position
                            ),
                            BackgroundErrorConsumer<Any>(hideLoading, presenter)
                        )
                )
            }
        }
    }
}
