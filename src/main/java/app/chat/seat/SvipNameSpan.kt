/*
 * Used by TextMessageProvider for "SVIP" senders: a tap wraps the sender's id, name and avatar in
 * a Member and hands it to TextMessageProvider.onRewardClick.
 */
package app.chat.seat

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message

class SvipNameSpan(private val message: Message , private val messageProvider: TextMessageProvider) : ClickableSpan() {
    override fun onClick(widget: View) {
        val member = Member(
            message.sendId,
            message.sendName,
            message.sendAvatar
        )
        TextMessageProvider.onRewardClick(messageProvider,member)
    }
    /**
     * Not calling super keeps the gradient shader colour instead of the link colour and shows no
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
