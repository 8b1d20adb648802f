package app.feature.meet.game.callback

import app.base.PaymentView
import com.dramerex.android.entity.response.MeetProductType

/**
 * This is the view contract for the game info screen and adds nothing to PaymentView.
 */
interface GameInfoContract : PaymentView {
    fun onGameInfoLoadResult(meetProductType: MeetProductType)
}
