/*
 * Handles a throttled click on an incoming call row: only a click on the row's call content view
 * posts an OnSendCallVoiceEvent to the default EventBus.
 */
package app.message.provider

import android.view.View
import com.dramerex.android.databinding.ItemMessageInCallProviderBinding
import com.dramerex.android.event.OnSendCallVoiceEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class MessageInCallClickConsumer(
    private val view: View,
    private val binding: ItemMessageInCallProviderBinding
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        when (view) {
            binding.itemMsgCallInContent -> {
                EventBus.getDefault().post(OnSendCallVoiceEvent())
            }
        }
    }
}
