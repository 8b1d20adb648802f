/*
 * Inflates dialog_room_mic_position unattached and with no parent, then binds it; the binding
 * holds the three rows that RoomMicPositionClickHandler compares clicked views against.
 */
package app.room.dialog

import com.dramerex.android.R

/**
 * dialog_room_mic_position.xml的绑定初始化器
 */
object RoomMicPositionBindingInflater : (android.view.LayoutInflater) -> com.dramerex.android.databinding.DialogRoomMicPositionBinding {
    override fun invoke(inflater: android.view.LayoutInflater): com.dramerex.android.databinding.DialogRoomMicPositionBinding {
        return com.dramerex.android.databinding.DialogRoomMicPositionBinding.bind(
            inflater.inflate(R.layout.dialog_room_mic_position, null, false)
        )
    }
}
