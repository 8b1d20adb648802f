/*
 * A topic-scoped query with two optional ids and its own paging settings.
 */
package com.dramerex.android.entity.dto

class QueryTopicCommentDTO(
    //话题ID
    var topicId: Int,
    var userId:Int,
    var commentId:Int? = null,
    var replyId:Int? = null,
) {
    /**
     * Defaults to page 1 with 20 items, sorted by create_time ascending.
     */
    var page: Page = Page()


    data class Page(
        // 当前页
        var pn: Int = 1,
        // 每页数据
        var ps: Int = 20,
        var sortField: String? = "create_time",
        var sortType: String? = "ASC",
    )
}
