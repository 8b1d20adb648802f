package app.feature.meet.game.callback

import app.base.BaseView
import com.dramerex.android.entity.response.MeetProductType

/**
 * This is the view contract for the game info screen and adds nothing to BaseView.
 */
interface GameInfoContract : BaseView {
    fun onGameInfoLoadResult(meetProductType: MeetProductType)
}
