package com.dramerex.android.entity.response

/** A buyer's rating of a skill. imgs holds the image urls joined by commas. */
class Comment {
    var userName: String? = null
    var headImage: String? = null
    var userAvatarFrame: String? = null
    var memberType: String? = null
    var createTime: Long = 0
    var score: Float = 0f
    var friendlyScore: Float? = null
    var technicalMeritScore: Float? = null
    var experiencePleasureScore: Float? = null
    var responsesInTimeScore: Float? = null
    var content: String? = null
    val tags: List<Tag>? = null
    var imgs: String = ""
    var images: ArrayList<String> = ArrayList()
}
