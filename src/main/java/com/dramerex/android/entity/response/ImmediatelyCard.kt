/*
 * Holds one posted play-now card for display: the poster's profile, the card text, its countdown
 * and its tags in two forms.
 */
package com.dramerex.android.entity.response

/** A posted "play now" card. */
class ImmediatelyCard {
    var id: Int = 0
    var userId: Int = 0
    var nickname: String? = null
    var headImg: String? = null
    var userAvatarFrame: String? = null
    var memberType: String? = null
    var onlineStatus: String? = null
    var sex: Int = 0
    var content: String = ""
    var countdown: Long = 0
    var positionBg: Int = 0
    /**
     * Plain tag texts, while tags holds the full tag entries; either may be null.
     */
    var tagDesc: List<String>? = null
    var tags: ArrayList<ImmediatelyTag>? = null
}
