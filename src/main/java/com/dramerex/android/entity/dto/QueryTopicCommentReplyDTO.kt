/*
 * Pairs a topic id and a comment id with a per-instance Page that starts at page 1 with size 20.
 */
package com.dramerex.android.entity.dto

class QueryTopicCommentReplyDTO(
    //话题ID
    var topicId: Int,
    //评论ID
    var commentId:Int
) {
    var page: Page = Page()


    data class Page(
        // 当前页
        var pn: Int = 1,
        // 每页数据
        var ps: Int = 20,
    )

    data class Query(
        var id__LT: Int = 1,
    )
}
