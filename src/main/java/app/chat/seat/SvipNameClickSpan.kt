/*
 * Click span that MessageEmojiProvider attaches to an SVIP sender's name. A tap builds a Member
 * from the message's sender id, name and avatar and posts it in an OnRewardUserOnClick event on
 * the default EventBus.
 */
package app.chat.seat

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.event.OnRewardUserOnClick
import org.greenrobot.eventbus.EventBus

class SvipNameClickSpan(
    private val message: Message,
    private val messageEmojiProvider: MessageEmojiProvider
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val member = Member(message.sendId, message.sendName, message.sendAvatar)
        val reward = OnRewardUserOnClick()
        reward.member = member
        EventBus.getDefault().post(reward)
    }

    /**
     * Only turns the underline off. Because the base method is not called, the link color is never
     * applied, and the name keeps the styling set by the builder.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
