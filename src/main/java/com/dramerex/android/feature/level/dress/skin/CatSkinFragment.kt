/*
 * Shows the cat skins in a two-column grid and lets the user switch to another skin. The list is
 * fetched once, when the fragment first becomes visible, through the presenter's catService.
 * Tapping a skin that is not current posts the change and shows loading until a consumer hides it.
 * Every subscription goes through presenter.addDisposable, and the presenter observes this
 * fragment's lifecycle from initData onward.
 */
package com.dramerex.android.feature.level.dress.skin

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.dress.skin.SkinHideLoadingAction
import app.dress.skin.SelectSkinConsumer
import app.dress.skin.SkinBase
import app.dress.skin.SkinErrorConsumer
import app.dress.skin.SkinErrorHandler
import app.dress.skin.SkinListConsumer
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentCatDressBinding
import com.dramerex.android.entity.dto.CatDressDTO
import app.ext.fragmentViewBinding
import app.ext.updateSkinOrBackground
import com.dramerex.android.widget.GridSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CatSkinFragment : AbsDaggerFragment(), SkinBase {

    @Inject
    lateinit var presenter: CatSkinPresenter

    private val binding by fragmentViewBinding(FragmentCatDressBinding::bind)

    val adapter by lazy { CatSkinAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_cat_dress

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)

        binding.catDressList.apply {
            // These 16dp side paddings are part of the 44dp the adapter subtracts when sizing its
            // square cells.
            setPadding(requireContext().dpToPx(16).toInt(), 0, requireContext().dpToPx(16).toInt(), 0)
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(
                 GridSpaceItemDecoration(
                    2, requireContext().dpToPx(12).toInt(),
                    requireContext().dpToPx(12).toInt(), false
                )
            )
            adapter = this@CatSkinFragment.adapter
        }

        adapter.run {
            // The loading layout is the empty view, so it shows until the list consumer delivers
            // data.
            setEmptyView(R.layout.layout_list_loading)
            setOnItemClickListener { _, _, position ->
                val skin = data[position]
                // Tapping the skin that is already current sends no request.
                if (!skin.isCurr) {
                    // Loading is hidden by the action given to both consumers.
                    presenter.view.showLoading()
                    // One action instance is handed to both the success and error consumers, so
                    // loading ends on either outcome.
                    val hideLoading = SkinHideLoadingAction(presenter)
                    presenter.addDisposable(
                        presenter.catService.updateSkinOrBackground(CatDressDTO("SKIN", skin.code))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                SelectSkinConsumer(null, hideLoading, null, presenter, position),
                                SkinErrorConsumer<Any>(hideLoading, presenter)
                            )
                    )
                }
            }
        }
    }

    override fun onFirstVisible() {
        // The request runs on the io scheduler, and its results reach the consumers on the main
        // thread.
        presenter.addDisposable(
            presenter.catService.getCatSkins("https://cat.service.example/lottery/skin")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SkinListConsumer(null, null, null, presenter), SkinErrorHandler<Any>(null, presenter))
        )
    }
}
