/*
 * Reactive click handler that reports the state's autoClose flag to the listener, then dismisses
 * the state's dialog if one is held.
 */
package app.room.dialog

import android.view.View
import app.chat.rtm.BooleanListener
import io.reactivex.functions.Consumer

class DialogDismissConsumer(
    private val view: View,
    private val presenter: BooleanListener,
    private val state: InviteOnMicDialogState
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        presenter.onStateChanged(state.autoClose)
        state.binding?.dismiss()
    }
}
