/*
 * Posts OnSendMessageSuccessEvent with the wrapped message once the NIM request reports a result;
 * the code and exception are not checked, so the event follows any outcome.
 */
package app.explore.call

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.event.OnSendMessageSuccessEvent
import com.netease.nimlib.sdk.RequestCallbackWrapper
import org.greenrobot.eventbus.EventBus

class MessageSendCallback(private val wrapper: IMMessageWrapper): RequestCallbackWrapper<Void?>() {
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        EventBus.getDefault().post(
            OnSendMessageSuccessEvent(
                wrapper
            )
        )
    }

}
