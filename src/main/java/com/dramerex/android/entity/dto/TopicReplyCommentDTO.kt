/*
 * Only commentId enters equals, hashCode and copy; content and replyId start null.
 */
package com.dramerex.android.entity.dto

data class TopicReplyCommentDTO(
    var commentId:Int
){
    var content:String? = null
    var replyId:String? = null
}
