/*
 * Turns a selected emoji into a chat message that holds its dynamicUrl as content and its
 * staticUrl as staticEmoji. The message is then sent through the activity's channelManager, gated
 * by the emoji's type.
 */
package app.ellavio.callbacks

import app.chat.rtm.EmojiListener
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity

internal class EmojiSendHandler(private val activity: EllaVioDetailActivity) : EmojiListener {
    override fun onEmojiSelected(emoji: Emoji) {
        val msg = Message(7).apply {
            content = emoji.dynamicUrl
            staticEmoji = emoji.staticUrl
        }
        when (emoji.type) {
            "VIP" -> {
                // For VIP and SVIP emojis the message is sent only when the SubscribeActivity
                // check returns false; a true result sends nothing.
                if (!SubscribeActivity.launchIfMember(activity, 16)) {
                    activity.channelManager.sendMessage(msg, null)
                }
            }
            "SVIP" -> {
                if (!SubscribeActivity.launchIfNotSvip(activity, 16)) {
                    activity.channelManager.sendMessage(msg, null)
                }
            }
            else -> {
                activity.channelManager.sendMessage(msg, null)
            }
        }
    }
}
