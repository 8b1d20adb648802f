package com.dramerex.android.entity.dto

/** One page of comments on a skill (productId) or on a user's skills. */
class QueryCommentDTO(page: Int) : PageQuery(page) {
    var productId: Int? = null
    var userId: Int? = null
}
