package app.become.games

import com.dramerex.android.entity.response.Game

/**
 * Orders games by their orders field, handing the comparison to compareValues.
 */
class GameOrderComparator : Comparator<Game> {
    override fun compare(o1: Game, o2: Game): Int {
        return compareValues(o1.orders, o2.orders);
    }
}
