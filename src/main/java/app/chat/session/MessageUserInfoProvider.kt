package app.chat.session

import android.graphics.Bitmap
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.UserInfoProvider
import com.netease.nimlib.sdk.uinfo.model.UserInfo

/**
 * 替换用户提供者
 */
class MessageUserInfoProvider : UserInfoProvider {
    /**
     * A non-empty friend alias takes precedence over the user's name. With no user info and no
     * alias, the result is empty.
     */
    override fun getDisplayNameForMessageNotifier(account: String?, sessionId: String?, sessionType: SessionTypeEnum?): String? {
        // A null account is looked up as an empty string.
        val userInfo = NimService.getUserInfo(account ?: "")
        var nick = if (userInfo == null) "" else userInfo.getName()
        val friend = NimService.getFriend(account ?: "")
        if (friend != null) {
            if (!friend.alias.isNullOrEmpty()) {
                nick = friend.alias
            }
        }
        return nick
    }

    override fun getUserInfo(account: String?): UserInfo? {
        return NimService.getUserInfo(account ?: "")
    }

    /**
     * No avatar bitmap is supplied for notifications.
     */
    override fun getAvatarForMessageNotifier(sessionType: SessionTypeEnum?, account: String?): Bitmap? {
        return null
    }
}
