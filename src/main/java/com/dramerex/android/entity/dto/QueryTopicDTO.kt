/*
 * Built with no arguments: topicType starts as ALL, the optional ids and filter start null, and
 * Page sorts by publish_time descending, 10 per page.
 */
package com.dramerex.android.entity.dto

class QueryTopicDTO {

    var page: Page = Page()

    //话题类型
    var topicType: String = "ALL"
    var userId:Int?=null
    var tagId:Int?=null
    /**
     * The companion constants hold the two values this string can be set to.
     */
    var filterType:String?=null

    companion object {
        const val FILTER_TYPE_FOLLOWER = "FOLLOWER"
        const val FILTER_TYPE_RECOMMEND = "RECOMMEND"
    }

    data class Page(

        // 当前页
        var pn: Int = 1,
        // 每页数据
        var ps: Int = 10,
        var sortField: String? = "publish_time",
        var sortType: String? = "DESC",
    )
}
