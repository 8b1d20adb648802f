/*
 * Immutable data holder that pairs an integer room id with six string fields; the data class
 * supplies equals and copy.
 */
package com.dramerex.android.entity.response

data class TeamInvite(
        val roomId: Int,
        val title: String,
        val content: String,
        val headImg: String,
        val nickname: String,
        val userAvatarFrame: String,
        val memberType: String,
)
