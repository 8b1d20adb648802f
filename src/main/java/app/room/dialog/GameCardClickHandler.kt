package app.room.dialog

import android.view.View
import app.chat.rtm.MeetsGameListener
import com.dramerex.android.databinding.DialogRoomGameCardBinding
import io.reactivex.functions.Consumer

/**
 * Sending without game info is treated like manage, so the listener is told the game was
 * cleared rather than getting a null.
 */
internal class GameCardClickHandler<T>(
        private val view: View,
        private val binding: DialogRoomGameCardBinding,
        private val state: GameCardDialogState,
        private val listener: MeetsGameListener,
) : Consumer<T> {
    /**
     * Accept click consume
     */
    override fun accept(t: T) {
        // Clicks from any view other than manage or send are ignored and leave the dialog open.
        when {
            view == binding.tvGameCardManage -> {
                state.dialog?.dismiss()
                listener.onMeetsGameCleared()
            }
            view == binding.tvGameCardSend -> {
                state.dialog?.dismiss()

                state.gameInfo?.let {
                    listener.onMeetsGameInfo(it)
                } ?: listener.onMeetsGameCleared()
            }
            else -> {
                // ignore
            }
        }
    }
}
