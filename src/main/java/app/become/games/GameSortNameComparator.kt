package app.become.games

import com.dramerex.android.entity.vo.UIGame

/**
 * Orders UI games by sortName, handing the comparison to compareValues.
 */
class GameSortNameComparator : Comparator<UIGame> {
    override fun compare(o1: UIGame, o2: UIGame): Int {
        return compareValues(o1.sortName, o2.sortName)
    }
}
