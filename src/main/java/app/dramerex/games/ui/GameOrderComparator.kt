/*
 * Sorts games in ascending order of their orders field using compareValues.
 */
package app.dramerex.games.ui

import com.dramerex.android.entity.response.Game

class GameOrderComparator : Comparator<Game> {

    override fun compare(o1: Game, o2: Game): Int {
        return compareValues(o1.orders, o2.orders)
    }
}
