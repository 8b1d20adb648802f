/*
 * Handles the profile toolbar's back, follow and more buttons. Follow flips the loaded user's
 * follow status locally, sends the new state to the presenter and updates the button. More builds
 * an action sheet whose items depend on whether the profile belongs to the logged-in user, the
 * account type, and the isBlockMe flag.
 */
package app.profile.handlers

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityUserProfileBinding
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.ActionSheetDialog
import app.model.user.AppUtils
import io.reactivex.functions.Consumer

class ProfileToolbarClickHandler(
    private val view: View,
    private val binding: ActivityUserProfileBinding,
    private val activity: UserProfileActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        when {
            view === binding.btnBack -> {
                activity.finish()
            }
            view === binding.btnFollow -> {
                // The status is flipped before the request is sent, so the button shows the new
                // state at once. For example, a followed user becomes CANCELED and followOrCancel
                // gets false.
                activity.user?.let { user->
                    activity.onFollowClick()
                    if (user.isFollowed()) {
                        user.followedStatus = "CANCELED"
                        activity.presenter.followOrCancel(activity.userId, false)
                    } else {
                        user.followedStatus = "FOLLOWED"
                        activity.presenter.followOrCancel(activity.userId, true)
                    }
                    activity.setFollowState(user.isFollowed())
                }
            }
            view === binding.btnMore -> {
                activity.user?.also { user->
                    val dialog = ActionSheetDialog(activity)
                    // Block and report are offered only for other users whose account type is not
                    // 2. The first item reads block only while isBlock is DISABLED; any other
                    // value shows unblock.
                    if (!AppUtils.isCurrentUser(user.userId) && user.accountType != 2) {
                        dialog.addItem(
                            if (user.isBlock == "DISABLED") activity.getString(R.string.block) else activity.getString(
                                R.string.unblock
                            ), BlockUserSheetListener(activity, user)
                        )
                        dialog.addItem(
                            activity.getString(R.string.report),
                            ReportSheetListener()
                        )
                    }
                    // Only the logged-in user's own profile gets the edit items, so these items
                    // and the block and report items never appear together.
                    if (AppUtils.isCurrentUser(user.userId)) {
                        dialog.addItem(
                            activity.getString(R.string.edit_personal_info),
                            PersonalInfoSheetListener()
                        )
                        dialog.addItem(
                            activity.getString(R.string.edit_avatar),
                            AvatarSheetListener()
                        )
                    }
                    // Share is hidden only when isBlockMe is ENABLED. For another user with
                    // account type 2, the sheet can end up empty and is still shown.
                    if (user.isBlockMe != "ENABLED") {
                        dialog.addItem(
                            activity.getString(R.string.share),
                            ShareSheetListener(user,activity)
                        )
                    }

                    dialog.show()
                }
            }
        }
    }

}
