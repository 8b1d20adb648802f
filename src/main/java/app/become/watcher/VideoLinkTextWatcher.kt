package app.become.watcher

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.android.feature.become.link.VideoLinkEditActivity

/**
 * The video link field: every edit re-checks whether the confirm button is enabled.
 */
class VideoLinkTextWatcher(private val activity: VideoLinkEditActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.updateConfirmButton()
    }
}
