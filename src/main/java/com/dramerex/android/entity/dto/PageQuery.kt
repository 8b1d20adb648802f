package com.dramerex.android.entity.dto

/**
 * A paged list request: the page to load. Subclasses pass their page number to the constructor.
 */
open class PageQuery(pn: Int = 1) {

    var page: Page = Page(pn)

    data class Page(
        // 当前页
        var pn: Int = 1,
        // 每页数据
        var ps: Int = 20,
        var sortField: String? = null,
        var sortType: String? = null
    )
}
