/*
 * Handles a confirm dialog's result. On confirmation it opens, in order, each screen whose flag is
 * set (user profile, chat, game card manager), then pins the float and closes the room page.
 */
package app.ellavio.callbacks

import android.view.View
import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity

/**
 * 导航页面
 *
 * @param openProfile 查看用户详情
 * @param userId 用户id
 * @param openMessage 打开聊天页面
 * @param openGameCard 打开游戏名片管理页面
 * @param activity 房间页面
 */
class NavigateAfterConfirm(
    private val openProfile: Boolean,
    private val userId: Int,
    private val openMessage: Boolean,
    private val openGameCard: Boolean,
    private val activity: EllaVioDetailActivity,
) : (Boolean, String, View) -> Unit {
    override fun invoke(confirm: Boolean, text: String, view: View) {
        // Text and view are ignored, and a declined dialog starts nothing and leaves the room
        // open.
        if (confirm) {
            if (openProfile) {
                UserProfileActivity.start(userId, 0)
            }
            if (openMessage) {
                MessageDetailActivity.start(userId)
            }
            if (openGameCard) {
                CommonUtils.navigateRoute("/router/gameCardManager", "path", "/router/gameCardManager")
            }
            // floatPinned is set before finish(), so it is already true while the activity
            // finishes. This runs even when no flag is set.
            activity.run {
                floatPinned = true
                finish()
            }
        }
    }
}
