/*
 * Banner query with optional paging and filters, both null unless assigned.
 */
package com.dramerex.android.entity.dto

class QueryBannerActivityDTO {
    var page: Page? = null
    var query: Query? = null


    data class Page(
        var pn: Int,
        var ps: Int
    )

    data class Query(
        var bannerType__EQ: String,
        var customType__EQ: String
    )
}
