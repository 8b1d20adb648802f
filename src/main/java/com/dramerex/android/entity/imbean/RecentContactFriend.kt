package com.dramerex.android.entity.imbean

/**
 * 最近联系人界面，好友请求相关
 */

data class RecentContactFriend(
    //是否同意接单 (true 同意接单 false 未同意接单)
    val meet: Boolean
        )
