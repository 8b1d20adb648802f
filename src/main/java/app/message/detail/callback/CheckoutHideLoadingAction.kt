package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

/**
 * This has the same effect as GiftListHideLoadingAction: it calls dismiss2 on the view.
 */
class CheckoutHideLoadingAction(private val presenter: MessageDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
