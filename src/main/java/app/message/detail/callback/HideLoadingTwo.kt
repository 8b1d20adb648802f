/*
 * Invoking this function object dismisses the presenter's view, with no other effect.
 */
package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

class HideLoadingTwo(private val presenter: MessageDetailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss()
    }
}
