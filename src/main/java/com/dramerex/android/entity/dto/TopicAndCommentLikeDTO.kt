/*
 * Describes a like or unlike on a referenced item; every field is required.
 */
package com.dramerex.android.entity.dto

data class TopicAndCommentLikeDTO(
    var likedType: String,
    var likedStatus: String,
    var likedUserId: Int,
    var referId: Int,
    var userId: Int
) {
    /**
     * Constants matching likedStatus and likedType; both fields are plain Strings, so other values
     * are not rejected.
     */
    companion object {
        const val LIKED= "LIKED"
        const val CANCELED= "CANCELED"
        const val TYPE_TOPIC = "TOPIC"
        const val TYPE_COMMENT = "COMMENT"
        const val TYPE_REPLY = "REPLY"
    }
}
