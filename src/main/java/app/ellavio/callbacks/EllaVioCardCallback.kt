/*
 * Reacts to meets-game card events. A new card is serialized to JSON and sent to the channel as a
 * message, and a cleared card floats the room with the game card manager opened.
 */
package app.ellavio.callbacks

import app.chat.rtm.MeetsGameListener
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.google.gson.Gson

class EllaVioCardCallback(private val activity: EllaVioDetailActivity) : MeetsGameListener {

    override fun onMeetsGameInfo(card: UserMeetsGameInfo) {
        // The whole card goes into content as Gson JSON, so a reader of this message must parse
        // the same fields.
        val message = Message(4).apply {
            orderType = 23
            content = Gson().toJson(card)
        }
        activity.channelManager.sendMessage(message, null)
    }

    override fun onMeetsGameCleared() {
        // With no card to send, the room floats and the game card manager opens.
        activity.showRoomFloat(openGameCard = true)
    }
}
