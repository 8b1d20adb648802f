/*
 * Single-method callback that receives the Emoji a user selected.
 */
package app.chat.rtm

import com.dramerex.android.entity.response.Emoji

interface EmojiListener {
    fun onEmojiSelected(emoji: Emoji)
}
