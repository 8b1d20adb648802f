/*
 * Sorts games by ascending orders using compareValues, which places a null value first.
 */
package app.main.callback

import com.dramerex.android.entity.response.Game

// 比较器：按照 orders 字段进行排序
class GameOrderComparator : Comparator<Game> {
    override fun compare(o1: Game, o2: Game): Int {
        return compareValues(o1.orders, o2.orders)
    }
}
