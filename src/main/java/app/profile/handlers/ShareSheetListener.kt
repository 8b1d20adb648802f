/*
 * Share action for a profile. It posts a share-click event with the user id on the default
 * EventBus. It then builds a share text from the user's nickname and profile link and passes that
 * text to the activity's shareText.
 */
package app.profile.handlers

import app.util2.shareText
import com.dramerex.android.R
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnShareBtnClickEvent
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.ActionSheetDialog
import org.greenrobot.eventbus.EventBus

class ShareSheetListener(private val user: User, private val activity: UserProfileActivity) : ActionSheetDialog.ItemClickListener {
    override fun onItemClick(position: Int) {
        EventBus.getDefault().post(OnShareBtnClickEvent(user.userId))
        // The second page shows a skill, so share that game's profile link instead of the plain one
        val msg = if((activity.binding.vpContainer.currentItem == 1) && activity.viewModel.userSkill != null){
            // The skill is read again here, so productId falls back to 0 if that read gives null.
            val productId = activity.viewModel.userSkill?.productId ?: 0
            val gameProfileUrl = "https://www.app-site.example/user/${user.userId}?gameId=$productId"
            // The game text takes four format arguments: the nickname, the site root, the nickname
            // again and the game profile link.
            activity.getString(R.string.game_share_text, user.nickname, "https://www.app-site.example/", user.nickname, gameProfileUrl)
        }else{
            // On any other page, or when no skill is loaded, the plain text uses the user page
            // link built from the user id.
            activity.getString(R.string.user_share_text, user.nickname, "https://www.app-site.example/user/${user.userId}", user.nickname)
        }

        activity.shareText(msg)
    }
}
