/*
 * Function object that calls dismiss2 on the presenter's view when invoked.
 */
package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

class GiftListHideLoadingAction(private val presenter: MessageDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}
