/*
 * Only topicId enters equals, hashCode, toString and copy; the body properties start null.
 */
package com.dramerex.android.entity.dto

data class TopicCommentDTO(
    var topicId:Int
    ){
    var content:String? = null
    var commentImgUrl:String? = null
}
