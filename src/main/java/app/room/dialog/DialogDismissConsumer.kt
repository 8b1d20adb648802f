package app.room.dialog

import android.view.View
import app.chat.rtm.BooleanListener
import h.a.c0.d

class DialogDismissConsumer(
    private val view: View,
    private val presenter: BooleanListener,
    private val state: InviteOnMicDialogState
) : d<Unit> {
    override fun accept(t: Unit) {
        // autoClose is reported before dismissing; a null binding skips the dismiss without error.
        presenter.onStateChanged(state.autoClose)
        state.binding?.dismiss()
    }
}
