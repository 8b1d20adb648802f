package app.become.gsetting

import app.base.BaseView
import com.dramerex.android.entity.response.GameDict

/**
 * The game setting screen: BaseView, plus the saved skill closing it and the game dictionaries
 * replaced once loaded.
 */
interface GameSettingView : BaseView {
    fun finishWithResult()

    fun replaceGameDicts(list: List<GameDict>)
}
