/*
 * Shows the user's levels in a two-column grid and loads them once, on first visibility. initData
 * must run first: it registers the presenter as a lifecycle observer, then attaches the layout
 * manager, spacing, adapter, loading view and hint header. onFirstVisible then calls
 * listUserLevels on the io scheduler and delivers the results on the main thread. Results go to
 * UserLevelListConsumer and errors to UserLevelErrorConsumer, and both are handed the presenter.
 * The subscription is registered with the presenter through addDisposable.
 */
package com.dramerex.android.feature.level.taskcenter.level

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.ext.fragmentViewBinding
import app.feature.level.taskcenter.callback.UserLevelErrorConsumer
import app.feature.level.taskcenter.callback.UserLevelListConsumer
import app.feature.level.taskcenter.callback.UserLevelView
import app.util2.dpToPxInt
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentUserLevelBinding
import com.dramerex.android.databinding.ItemUserLevelHeadBinding
import com.dramerex.android.widget.GridSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UserLevelFragment : AbsDaggerFragment(), UserLevelView {

    private val binding by fragmentViewBinding(FragmentUserLevelBinding::bind)

    /**
     * Created on first access, which happens in initData, and then reused for the fragment's
     * lifetime.
     */
    val adapter: UserLevelAdapter by lazy {
        UserLevelAdapter()
    }

    @Inject
    lateinit var presenter: UserLevelPresenter

    /**
     * The four-argument subscribe passes empty completion and onSubscribe handlers, so only the
     * two consumers react.
     */
    override fun onFirstVisible() {
        presenter.addDisposable(presenter.userService.listUserLevels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UserLevelListConsumer(
                    presenter = presenter
                ),
                UserLevelErrorConsumer(
                    presenter = presenter
                ),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        )
    }

    override fun initData(bundle: Bundle?) {
        lifecycle.addObserver(presenter)

        binding.list.let {
            // Adds 16dp of horizontal padding on each side and none vertically.
            it.setPadding(requireContext().dpToPxInt(16f), 0, requireContext().dpToPxInt(16f), 0)
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            // The span here must match the GridLayoutManager's two columns. With includeEdge set,
            // the outer edges also get spacing.
            it.addItemDecoration(
                GridSpaceItemDecoration(
                    span = 2,
                    horizontalSpacing = requireContext().dpToPxInt(16f),
                    verticalSpacing = requireContext().dpToPxInt(11f),
                    includeEdge = true
                )
            )
            it.adapter = adapter
            // The loading layout stays visible as the empty view until items are set on the
            // adapter.
            adapter.setEmptyView(R.layout.layout_list_loading)

            // add list header
            val listHeaderBinding = ItemUserLevelHeadBinding.inflate(layoutInflater)
            // Clears the hint text's default padding so the header lines up with the padded grid.
            listHeaderBinding.hintText.setPadding(0, 0, 0, 0)
            listHeaderBinding.hintText.text = getString(R.string.user_level_hint_text)
            adapter.addHeaderView(listHeaderBinding.root)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_level
    }
}
