package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a follow, fan or visitor list. The user*, follower* and visitor* fields describe
 * the followed user, the follower and the visitor; the current* statuses tell whether the current
 * user follows them ("FOLLOWED").
 */
@Parcelize
class Follower(
    var userId: Int = 0,
    var nickName: String? = null,
    var headImage: String? = null,
    var memberType: String? = null,
    var userAvatarFrame: String? = null,
    var onlineStatus: String? = null,
    var followedStatus: String? = null,
    var editTime: Long = 0,
    var userNickname: String? = null,
    var userHeadImg: String? = null,
    var userMemberType: String? = null,
    var userFollowedCount: Int = 0,
    var userFollowingCount: Int = 0,
    var currentFollowedUserStatus: String? = null,
    var followerId: Int = 0,
    var followerNickname: String? = null,
    var followerHeadImg: String? = null,
    var followerMemberType: String? = null,
    var followerAvatarFrame: String? = null,
    var followerFollowedCount: Int = 0,
    var followerFollowingCount: Int = 0,
    var currentFollowedFollowerStatus: String? = null,
    var visitorId: Long = 0,
    var visitorNickname: String? = null,
    var visitorHeadImg: String? = null,
    var visitorFollowedCount: Int = 0,
    var visitorFollowingCount: Int = 0,
    var currentFollowedVisitorStatus: String? = null
) : Parcelable
