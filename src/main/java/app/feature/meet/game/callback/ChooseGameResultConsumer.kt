/*
 * Ignores the emitted value and opens the game search screen with a list chosen from the
 * activity's flags. In team mode it passes filteredGames when isGame is set and allGames
 * otherwise, with true; outside team mode it passes recentGames with false.
 */
package app.feature.meet.game.callback

import android.view.View
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity
import com.dramerex.android.feature.meet.setting.game.MeetGameSearchActivity
import io.reactivex.functions.Consumer

class ChooseGameResultConsumer<T>(
    @JvmField val view: View,
    @JvmField val activity: MeetChooseGameActivity,
    @JvmField val filteredGames: List<*>,
    @JvmField val allGames: List<*>,
    @JvmField val recentGames: ArrayList<*>,
) : Consumer<Any> {
    override fun accept(it: Any) {
        when {
            activity.isTeam -> {
                // filteredGames and allGames are typed as List but must be ArrayList instances, or
                // this cast throws.
                @Suppress("UNCHECKED_CAST")
                MeetGameSearchActivity.navigateToSearch((if (activity.isGame) filteredGames else allGames) as ArrayList<Game>, true)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                MeetGameSearchActivity.navigateToSearch(recentGames as ArrayList<Game>, false)
            }
        }
    }
}
