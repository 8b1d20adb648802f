package app.become.gsetting

import app.base.PaymentView
import com.dramerex.android.entity.response.GameDict

/**
 * The game setting screen: PaymentView, plus the saved skill closing it and the game dictionaries
 * replaced once loaded.
 */
interface GameSettingView : PaymentView {
    fun finishWithResult()

    fun replaceGameDicts(list: List<GameDict>)
}
