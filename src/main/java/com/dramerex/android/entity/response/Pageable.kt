package com.dramerex.android.entity.response

/**
 * One page of a list: page number pn (from 1), page size ps, total count tc, and the page's items.
 */
data class Pageable<T>(
    var pn: Int = 0,
    var ps: Int = 0,
    var tc: Int = 0,
    var datas: ArrayList<T> = ArrayList()
) {
    fun hasMore(): Boolean = !isEnd(ps)

    /** True when the pages of the given size up to this one hold the whole total. */
    fun isEnd(pageSize: Int): Boolean = pn * pageSize >= tc
}
