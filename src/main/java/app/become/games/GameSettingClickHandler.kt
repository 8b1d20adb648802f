/*
 * Opens the game setting route for the game currently selected in ChooseGameActivity, passing it
 * as the parcelable extra game. A click with no selection does nothing.
 */
package app.become.games

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.feature.become.games.ChooseGameActivity
import io.reactivex.functions.Consumer

class GameSettingClickHandler(
    private val view: View,
    private val activity: ChooseGameActivity,
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        if (activity.selectedGame == null) {
            return
        }
        val service = ARouter.getInstance()
        val postcard = service.build("/router/gameSetting")
        postcard.withParcelable("game", activity.selectedGame).navigation()
    }
}
