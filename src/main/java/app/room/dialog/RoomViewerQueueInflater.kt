/*
 * Supplies the dialog with a binding for the viewer queue layout, inflated from whatever inflater
 * the dialog passes in.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogRoomViewerQueueBinding

internal object RoomViewerQueueInflater : (LayoutInflater) -> DialogRoomViewerQueueBinding {
    /**
     * Inflate and get binding value
     */
    override fun invoke(inflater: LayoutInflater): DialogRoomViewerQueueBinding {
        return DialogRoomViewerQueueBinding.inflate(inflater)
    }
}
