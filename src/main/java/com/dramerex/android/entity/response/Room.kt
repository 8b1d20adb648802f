package com.dramerex.android.entity.response

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A voice room (a team of a game, or a lifestyle room) as the room screens show it. */
@Parcelize
data class Room(
    var id: Int = 0,
    var userRoomId: Int = 0,
    var userId: Int = 0,
    var nickname: String? = null,
    var name: String? = null,
    var type: String? = null,
    var typeClassify: String? = null,
    var status: String? = null,
    var fleetStatus: String? = null,
    var productId: Int = 0,
    var productName: String? = null,
    var extendImg: String? = null,
    var regionId: Int = 0,
    var regionName: String? = null,
    var roleId: String? = null,
    var roleName: String? = null,
    var fromLevelId: Int? = null,
    var fromLevelName: String? = null,
    var toLevelId: Int? = null,
    var toLevelName: String? = null,
    var levelName: String? = null,
    var userLevel: Int = 0,
    var rule: String? = null,
    var tag: String? = null,
    var topic: ArrayList<TeamTopic>? = null,
    var password: String? = null,
    var cover: String? = null,
    var coverStatus: String? = null,
    var passCover: String? = null,
    var background: String? = null,
    var backgroundId: Int = 0,
    var catSkin: String? = null,
    var seatRim: String? = null,
    var joinRoomSpecialUrl: String? = null,
    var contribution: Long = 0,
    var onlineNum: Int = 0,
    var startTime: Long = 0,
    var closeRoomTime: Long = 0,
    var gameStartUsers: List<String> = ArrayList(),
    var isLock: Boolean = false,
    var isBlack: Boolean = false,
    var isKick: Boolean = false,
    var isQueueUp: Boolean = false,
    // The owner as the room lists show them, and the seats taken out of a team's size.
    var headImg: String? = null,
    var userAvatarFrame: String? = null,
    var memberType: String? = null,
    var sex: Int = 0,
    var onlineMicNum: Int = 0,
    var teamNum: Int = 0
) : Parcelable {

    val isOnline: Boolean
        get() = status == "ONLINE"

    fun isLifestyle(): Boolean = typeClassify == "ENTERTAINMENT"

    /** The text for the cover's review state: waiting or not passed. */
    fun getReview(context: Context): String = when (coverStatus) {
        "WAITING" -> "Under review"
        "NOTPASS" -> "Not approved"
        else -> ""
    }
}
