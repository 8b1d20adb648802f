package com.dramerex.android.entity.response

/**
 * 用于分页的相关数据结构
 */
data class RoomPage<T>(val datas: List<T>, val pn: Int, val ps: Int, val tc: Int) {
    fun isEnd(): Boolean {
        // Uses ps items per page: pn=3, ps=10, tc=25 gives 30 >= 25, so true.
        return pn * ps >= tc
    }
}
