/*
 * Inflates the room volume dialog layout and returns its view binding, after checking that four
 * required views exist. RoomVolumeDialog passes it to BindingDialog as the inflater function, so
 * it is called with a LayoutInflater when that dialog builds its content. The checks run in a
 * fixed order: roomVolume, roomVolumeClose, roomVolumeProgress, then roomVolumeTitle. The first
 * one that is missing stops inflation with a NullPointerException naming that view's resource.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomVolumeBinding

object RoomVolumeBindingInflater: (LayoutInflater) -> DialogRoomVolumeBinding {

    override fun invoke(p1: LayoutInflater): DialogRoomVolumeBinding {
        // With no parent and attachToRoot false, the root comes back unattached, and the layout
        // params of the XML root are not applied against any parent.
        val rootView = p1.inflate(R.layout.dialog_room_volume, null, false)
        val roomVolume = rootView.findViewById<TextView?>(R.id.roomVolume)
        if (roomVolume != null) {
            val roomVolumeClose = rootView.findViewById<ImageView?>(R.id.roomVolumeClose)
            if (roomVolumeClose != null) {
                val roomVolumeProgress =
                    rootView.findViewById<SeekBar?>(R.id.roomVolumeProgress)
                if (roomVolumeProgress != null) {
                    val roomVolumeTitle = rootView.findViewById<TextView?>(R.id.roomVolumeTitle)
                    if (roomVolumeTitle != null) {
                        // This is reached only when all four lookups succeeded; bind then wraps
                        // the same root in the generated binding.
                        return DialogRoomVolumeBinding.bind(rootView)
                    } else {
                        // getResourceName gives the full package:type/name form, so the message
                        // names exactly which view is absent.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(R.id.roomVolumeTitle)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(R.id.roomVolumeProgress)
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.roomVolumeClose)
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.roomVolume)
                )
            )
        }
    }
}
