/*
 * Handles clicks on the profile cover and avatar images, either previewing the image or opening
 * the avatar editor. The cover preview uses the selected skill's cover and is skipped for account
 * type 2. The avatar opens the editor on the logged-in user's own profile and a preview everywhere
 * else.
 */
package app.profile.handlers

import android.view.View
import app.imagepicker.ui.ImagePicker
import app.model.user.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.ActivityUserProfileBinding
import com.dramerex.android.feature.profile.UserProfileActivity
import io.reactivex.functions.Consumer

class ProfileImageClickHandler(
    private val view: View,
    private val binding: ActivityUserProfileBinding,
    private val activity: UserProfileActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
       if (view == binding.ivCover) {
            val value = activity.user?.accountType
            // A null account type is allowed; only a value of exactly 2 blocks the preview. A
            // skill with no cover also shows nothing.
            if (value == null || value != 2) {
                activity.viewModel.selectedSkill?.let {
                    it.cover?.let { cover ->
                        ImagePicker.previewImages(
                            activity,
                            arrayListOf(cover)
                        )
                    }
                }
            }
        }else if (view == binding.ivHeadImg) {
            // Nothing happens until the profile user has loaded, even on the logged-in user's own
            // profile. A missing headImg means no preview.
            activity.user?.let { user ->
                if (AppUtils.isCurrentUser(activity.userId)) {
                    ARouter.getInstance().build("/router/avatar").navigation()
                } else {
                    user.headImg?.let { headImg ->
                        ImagePicker.previewImages(
                            activity,
                            arrayListOf(headImg)
                        )
                    }
                }
            }
        }
    }
}
