/*
 * Wraps the call presenter as a no-argument function that calls dismiss2 on its view, ending the
 * loading state.
 */
package app.explore.call

import com.dramerex.android.feature.explore.call.CallVoicePresenter

class CallVoiceHideLoadingAction(private val presenter: CallVoicePresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()

    }
}
