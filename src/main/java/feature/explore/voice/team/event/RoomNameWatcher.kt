package feature.explore.voice.team.event

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment

/**
 * Refreshes the confirm button of the room form whenever the room name changes.
 */
class RoomNameWatcher(private val fragment: EllaVioFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.updateConfirmButton()
    }
}
