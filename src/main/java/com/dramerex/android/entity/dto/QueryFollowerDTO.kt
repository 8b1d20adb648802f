package com.dramerex.android.entity.dto

/** One page of followers or followings: the user is set as follower or as followed one. */
class QueryFollowerDTO(page: Int) : PageQuery(page) {
    var query: Query = Query()
    var queryType: String? = null

    class Query {
        var followerId: Long? = null
        var userId: Long? = null
    }
}
