/*
 * Describes one user task by its reward, completion flag, icon and title, and lists known task
 * codes as constants.
 */
package com.dramerex.android.entity.response

data class UserTask(
    val experienceDesc: Int,
    val taskCode: String,
    val finish: Boolean,
    val iconUrl: String,
    val taskTitle: String,
) {
    /**
     * Named values for comparing against taskCode.
     */
    companion object {
        const val CHATROOM_REWARD = "CHATROOM_REWARD"
        const val LOGIN = "LOGIN"
        const val CHAT = "CHAT"             //聊天
        const val FOLLOWER = "FOLLOWER"     //追蹤
        const val TOPIC = "TOPIC"
        const val SHARE = "SHARE"           //分享
        const val ORDER = "ORDER"
        const val MEET = "MEET"             //約見面
    }
}
