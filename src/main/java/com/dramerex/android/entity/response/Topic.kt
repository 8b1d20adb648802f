/*
 * Models a post as delivered in a response, made Parcelable so it can be passed between Android
 * components, with nested author and mentioned-user records and string constants for content and
 * topic kinds. The three properties declared in the class body are not written to the parcel, so a
 * restored copy has them null and any caller needing them must rebuild them.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import com.dramerex.android.widget.richeditor.RichEditorContent
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic(
    var channelId: Int? = 0,
    var commentCount: Int = 0,
    var contentImgsUrl: String? = "",
    var contentText: String? = "",
    var contentType: String? = "",
    var creatorId: Int? = 0,
    var id: Int = 0,
    var likeCount: Int = 0,
    var likedCount: Int = 0,
    var liked: Boolean = false,
    var personalDataStatus: String? = "",
    var postTarget: String? = "",
    var publishTime: Long = 0L,
    var rewardBuff: Boolean? = false,
    var rewardCount: Int? = 0,
    var shareLindUrl: String? = "",
    var status: String? = "",
    var tagList: ArrayList<TopicTag> = ArrayList(),
    var title: String? = "",
    var type: String? = "",
    var topicType: String = "",
    var atUsers: List<AtUser> = ArrayList(),
    var userInfo: UserInfo? = null,
    var userRewardCount: Int? = 0,
    var userType: String? = "",
    var viewCount: Int? = 0,
    var voteData: String? = "",
    var visitorCount: Int? = 0
) : Parcelable {

    /**
     * Declared outside the primary constructor, so it is skipped when parceling and also left out
     * of the generated equals, hashCode and copy.
     */
    @IgnoredOnParcel
    var contentObj: RichEditorContent? = null

    @IgnoredOnParcel
    var creatorLiveMessage: Live? = null

    @IgnoredOnParcel
    var vote: TopicVote? = null

    @Parcelize
    data class UserInfo(
        var accountRuleType: String? = "",
        var accountType: String? = "",
        var birthdayWishes: Boolean = false,
        var coloredNickName: Boolean = false,
        var egirl: Boolean = false,
        var followedStatus: String? = "",
        var gender: Int = 0,
        var id: Int = 0,
        var memberType: String? = "",
        var merchantLevel: String? = "",
        var officialUnion: Boolean = false,
        var roleType: String? = "",
        var userAvatarFrame: String? = "",
        var userHead: String? = "",
        var userLevel: String? = "",
        var userLevelExperience: Int = 0,
        var userName: String? = "",
        var legends: Boolean = false
    ) : Parcelable

    @Parcelize
    data class AtUser(
        var headImg: String? = "",
        var nickname: String? = "",
        var userId: Int = 0
    ) : Parcelable

    companion object {
        const val CT_PICTURE = "PICTURE"
        const val CT_VIDEO = "VIDEO"

        /**
         * VIDEO and CT_VIDEO hold the same string, so a comparison against either matches the same
         * value.
         */
        const val VIDEO = "VIDEO"
        const val LIVE = "LIVE"
        const val PERSONAL_STICK = "PERSONAL_STICK"
        const val ALL = "ALL"

        const val PLAYER = "PLAYER"
        const val EQUIPMENT = "EQUIPMENT"
        const val NEW_STRATEGY = "STRATEGY_V3"
        const val VOTE = "VOTE"
        const val EVALUATION = "EVALUATION"
        const val COLLECTION = "COLLECTION"

        /**
         * A getter rather than a stored value, so each access builds a separate instance, with
         * userInfo set to an empty UserInfo instead of null.
         */
        val newTopic: Topic
            get() = Topic(userInfo = UserInfo())

        /**
         * VOTE, null and any unlisted value fall through to "Social", the same label as PLAYER;
         * for example "STRATEGY_V3" gives "Strategy".
         */
        fun getTopicTypeText(topicType: String?): String {
            return when (topicType) {
                PLAYER -> "Social"
                EQUIPMENT -> "Show-off"
                NEW_STRATEGY -> "Strategy"
                COLLECTION -> "Highlights"
                EVALUATION -> "Reviews"
                else -> "Social"
            }
        }
    }
}
