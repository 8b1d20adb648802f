/*
 * Renders an outgoing voice-call record. The time is bound, and a click handler on the content
 * posts an event through EventBus to start a call. The extension map is then converted to a
 * call-voice record whose msgType selects the shown text. Conversion errors are logged and leave
 * the text empty. The provider answers to view type 16.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.fromMap
import app.log.AppLogger
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutCallProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.event.OnSendCallVoiceEvent
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.internal.functions.Functions
import org.greenrobot.eventbus.EventBus

class OutCallProvider : BaseMessageItemProvider<ItemMessageOutCallProviderBinding>(OutCallInflater) {

  override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {

    val message = item.msg
    bindOutBox(item, helper.binding.itemMsgOutCallTime.itemMsgTime)

    val contentView = helper.binding.itemMsgCallOutContent

    // tapping the call record starts a new voice call
    for (view in arrayOf<View?>(contentView)) {
      // The array holds one entry; null entries are skipped, and the equality check ties the event
      // to the content view.
      if (view == null) continue
      // Click errors go to ClickErrorLogger; the completion and subscription callbacks do nothing.
      view.clicks().subscribe({
        if (view == contentView) EventBus.getDefault().post(OnSendCallVoiceEvent())
      }, ClickErrorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    // The text is cleared before parsing so a failure or an unknown msgType shows nothing left
    // from a reused row.
    contentView.text = ""
    try {
      val map = message.remoteExtension
      val callVoice = fromMap(IMRemote.IMRemoteCallVoice::class.java, map)
      // An unrecognised msgType matches no branch and leaves the text empty.
      when(callVoice.msgType) {
        "IM_VOICE_SEND_CANCEL"->{
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.call_cancelled)
        }
        "IM_VOICE_REFUSE"->{
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.rejected)
        }
        "IM_VOICE_BUSY"->{
          // IM_VOICE_BUSY and IM_VOICE_NO_RESPONSE both show the ignored text.
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.ignored)
        }
        "IM_VOICE_NO_RESPONSE"->{
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.ignored)
        }
        "IM_VOICE_NO_REPLY"->{
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.no_response)
        }
        "IM_VOICE_TIMER"->{
          // The duration is formatted by AppUtils.formatDurationLong and placed into the call_time
          // string.
          helper.binding.itemMsgCallOutContent.text = context.getString(R.string.call_time, AppUtils.formatDurationLong(context, callVoice.duration).toString())
        }
      }
    } catch (e: Exception) {
      // Both the message and the exception are logged; the click handler set above remains active.
      AppLogger.logError("OutMessageCallVoiceProvider IM消息拓展字段解析出错")
      AppLogger.logException(e)
    }
  }

  override val itemViewType: Int get() = 16


  object OutCallInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageOutCallProviderBinding> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemMessageOutCallProviderBinding {
      val view = p1.inflate(R.layout.item_message_out_call_provider, p2,false)
      if (p3) p2.addView(view)
      return ItemMessageOutCallProviderBinding.bind(view)
    }

  }

}
