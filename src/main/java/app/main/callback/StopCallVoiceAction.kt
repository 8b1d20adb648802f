/*
 * Callback that stops the call-voice timer through the presenter's cancelConnectTimer.
 */
package app.main.callback

import com.dramerex.android.feature.main.MainActivity

class StopCallVoiceAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.cancelConnectTimer()
    }
}
