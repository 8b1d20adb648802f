/*
 * A no-argument action that calls dismiss on the presenter's view, in the () -> Unit shape that
 * the consumers' onFinally parameters take.
 */
package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter

class CheckCanCallVoiceHideLoadingAction(
    private val activityPresenter: MessageDetailPresenter
) : () -> Unit {
    override fun invoke() {
        activityPresenter.view.dismiss()
    }
}
