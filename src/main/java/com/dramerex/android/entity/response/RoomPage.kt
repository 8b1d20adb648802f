package com.dramerex.android.entity.response

/**
 * 用于分页的相关数据结构
 */
data class RoomPage<T>(val datas: List<T>, val pn: Int, val ps: Int, val tc: Int) {
    fun isEnd(): Boolean {
        // Uses a fixed 10 per page whatever ps holds: pn=3, tc=25 gives 30 >= 25, so true.
        return pn * 10 >= tc
    }
}
