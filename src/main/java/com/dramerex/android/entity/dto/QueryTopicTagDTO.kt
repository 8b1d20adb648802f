/*
 * Combines a Page of 20 items from page 1 with a Query whose two filters both start null.
 */
package com.dramerex.android.entity.dto

class QueryTopicTagDTO {

    var page: Page = Page()
    var query: Query = Query()


    data class Page(
        // 当前页
        var pn: Int = 1,
        // 每页数据
        var ps: Int = 20,
    )

    /**
     * 查询字段
     */
    data class Query(
        // 话题标签名称
        var tagName__LIKE: String? = null,
        //话题标签ID
        var id__EQ:Int?=null
    )
}
