package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * A no-argument function that calls dismissLoading on the presenter's view, usable wherever a
 * completeCallback is expected.
 */
class ResetMessageDetailAction(
        private val presenter: MessageDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismissLoading()
    }
}
