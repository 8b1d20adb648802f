/*
 * Passed as onErrorCode for the open-room check: the OPEN_ROOM_VIP code calls
 * SubscribeActivity.launchIfMember, and any other code shows msg on the presenter's view.
 */
package feature.explore.voice.team.event

import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import com.dramerex.android.feature.subscribe.SubscribeActivity
import app.api.ApiErrorCode

class VipRoomErrorHandler internal constructor(private val presenter: EllaVioPresenter): (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        if (code == ApiErrorCode.OPEN_ROOM_VIP.code) {
            // Requires the view to be an attached EllaVioFragment; otherwise the cast or
            // requireContext throws.
            val fragment = presenter.view as EllaVioFragment
            SubscribeActivity.launchIfMember(fragment.requireContext(), 15)
        } else {
            presenter.view.showMessage(msg)
        }
    }

}
