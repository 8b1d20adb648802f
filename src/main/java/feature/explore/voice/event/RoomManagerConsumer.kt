/*
 * Forwards each emitted item, whatever its value, to the voice fragment's room manager as a click.
 */
package feature.explore.voice.event

import android.view.View
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.explore.voice.VoiceChatFragment
import io.reactivex.functions.Consumer

class RoomManagerConsumer<T : Any>(private val view: View, private val fragment: VoiceChatFragment) : Consumer<T> {
    override fun accept(t: T) {
        // requireActivity throws if the fragment is detached.
        fragment.roomManager.handleClick(fragment.requireActivity())
    }
}
