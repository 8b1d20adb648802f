/*
 * Listens to the contribution dialog for the detail activity. A picked member who holds a seat
 * goes to setMemberMuted with that seat's closed-mic flag. A member without a seat is forwarded,
 * and cancelling hides the gift panel.
 */
package app.ellavio.callbacks

import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.model.Member
import com.dramerex.android.feature.explore.dialog.ContributionDialogFragment
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity

class EllaVioContributionHandler(val view: EllaVioDetailActivity) :
    ContributionDialogFragment.ContributionDialogListener {

    override fun onItemSelected(openId: Int) {
        // indexOfSeatArray gives -1 when openId holds no seat; any other value indexes seatList.
        val index = view.channelManager.chatData.indexOfSeatArray(openId)
        if (index != -1) {
            // The seat is cast to LFGSeat to read its current isClosedMic flag.
            view.presenter.setMemberMuted(
                Member(openId),
                (view.channelManager.chatData.seatList[index] as LFGSeat).isClosedMic
            )
        } else {
            view.presenter.forwardMember(Member(openId))
        }
    }

    override fun onCancel() {
        view.showGiftPanel(false)
    }
}
