package com.dramerex.android.feature.epal.games

import com.dramerex.android.entity.vo.UIGame
import java.util.Comparator

/**
 * Orders games by sortName; through compareValues, a null sortName sorts before any non-null one.
 */
class SortNameComparator : Comparator<UIGame> {
    override fun compare(o1: UIGame, o2: UIGame): Int {
        return compareValues(o1.sortName, o2.sortName)
    }
}
