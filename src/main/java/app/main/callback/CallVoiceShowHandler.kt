/*
 * When asked to show, restarts the presenter's call-voice timer from the event's duration and
 * posts OnCallVoiceEvent with code 6. A false show flag does nothing, and the text and anchor
 * arguments are always ignored.
 */
package app.main.callback

import android.view.View
import com.dramerex.android.event.OnCallVoiceEvent
import com.dramerex.android.event.OnShowCallVoiceFloat
import com.dramerex.android.feature.main.MainActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal class CallVoiceShowHandler(val activity: MainActivity, val floatEvent: OnShowCallVoiceFloat) : Function3<Boolean, String, View?, Unit> {
    override fun invoke(show: Boolean, text: String, anchor: View?) {
        if (show) {
            activity.presenter.cancelConnectTimer()
            activity.presenter.apply {
                retryCount = floatEvent.duration
                connectTimerJob = launch { CallVoiceTimerCoroutine(this@apply).run() }
            }
            EventBus.getDefault().post(OnCallVoiceEvent(6))
        }
    }
}
