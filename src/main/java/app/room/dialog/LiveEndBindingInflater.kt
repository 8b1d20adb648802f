/*
 * Inflates the dialog_room_live_end layout with no parent and wraps the view in its generated
 * binding. As a function object, it can be passed wherever a binding factory is expected.
 */
package app.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomLiveEndBinding

object LiveEndBindingInflater : (LayoutInflater) -> DialogRoomLiveEndBinding {
    override fun invoke(inflater: LayoutInflater): DialogRoomLiveEndBinding {
        val view = inflater.inflate(R.layout.dialog_room_live_end, null, false)
        return DialogRoomLiveEndBinding.bind(view)
    }

}
