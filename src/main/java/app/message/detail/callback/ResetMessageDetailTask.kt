package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * Function object that calls dismissLoading on the presenter's view; it fits any () -> Unit
 * completeCallback slot.
 */
class ResetMessageDetailTask(
    private val presenter: MessageDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismissLoading()
    }
}
