package com.dramerex.android.entity.dto

/** One page of followers to chat with or mention, filtered by searchName. */
class QueryFollowerImDTO(page: Int) : PageQuery(page) {
    var fType: String? = null
    var searchName: String? = null
}
