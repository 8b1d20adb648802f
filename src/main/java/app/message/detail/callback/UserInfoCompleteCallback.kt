package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * Ends the loading of the chat partner's IM account, whether it was found or not.
 */
class UserInfoCompleteCallback(
    private val presenter: MessageDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss()
    }
}
