package app.subscribe.callback

import com.dramerex.android.feature.subscribe.SubscribePresenter

// Callback that forwards to the presenter's view.
class SubscribeDataHideLoadingAction(
    private val presenter: SubscribePresenter,
) : () -> Unit {

    /**
     * Calls dismiss2 on the presenter's view each time this runs.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
