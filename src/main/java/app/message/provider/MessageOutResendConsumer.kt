/*
 * Handles taps on the failed-send icon: a message marked as blacklisted shows the blocked hint as
 * a toast, and any other message is posted as OnIMResend on the default EventBus.
 */
package app.message.provider

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.entity.OnIMResend
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty
import org.greenrobot.eventbus.EventBus

class MessageOutResendConsumer(
  private val view: View,
  private val message: IMMessage
) : Consumer<Unit> {
  override fun accept(t: Unit) {
    if (message.isInBlackList) {
      view.context.showToastIfNotEmpty(view.context.getString(R.string.im_blocked_hint))
    } else {
      EventBus.getDefault().post(OnIMResend(message))
    }
  }
}
