package app.dramerex.ui

import com.dramerex.android.feature.epal.EpalFragment
import com.dramerex.android.feature.epal.EpalPresenter

class EpalRefreshAction constructor(private val presenter: EpalPresenter) : () -> Unit {
    override fun invoke() {
        // Only ends the pull-to-refresh animation of the fragment's refresh layout.
        with(presenter.view as EpalFragment){
            binding.swipeRefreshLayout.finishRefresh()
        }
    }
}
