/*
 * Calls panel.onConfirm once for each Unit the stream emits.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.VoidCallback
import io.reactivex.functions.Consumer

class RoomPanelConsumer(
    private val view:View,
    private val panel: VoidCallback
) :Consumer<Unit>{
    override fun accept(t: Unit) {
        panel.onConfirm()
    }
}
