/*
 * Enters the room given by the notice extras' id, using the fragment's room manager and host
 * activity.
 */
package app.notice.detail

import androidx.fragment.app.FragmentActivity
import com.dramerex.android.entity.response.NoticeRoomExtras
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment

class OpenRoomAction(
        private val fragment: SystemNoticeFragment,
        private val extras: NoticeRoomExtras,
) : () -> Unit {
    override fun invoke() {
        val roomManager: RoomManager = fragment.roomManager
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // action runs.
        val activity: FragmentActivity = fragment.requireActivity()
        roomManager.enterRoom(activity, extras.id)
    }
}
