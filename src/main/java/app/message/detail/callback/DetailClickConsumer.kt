/*
 * Handles clicks on the chat screen's controls, choosing the action by comparing the view it was
 * built with against the binding's buttons; the emitted item itself is ignored. The actions open
 * settings, the album or the camera, toggle the skill and tool panels, close the notice or jump to
 * new messages.
 */
package app.message.detail.callback

import android.view.View
import app.helper.KeyboardHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.ActivityMessageDetailBinding
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import io.reactivex.functions.Consumer

class DetailClickConsumer<T>(
    private val view: View,
    private val binding: ActivityMessageDetailBinding,
    private val activity: MessageDetailActivity
) : Consumer<T> {
    override fun accept(it: T) {
        if (view == binding.settingButton) {
            KeyboardHelper.hideKeyboard(view)
            // Settings open only when the presenter already has a user, which is passed as a
            // parcelable together with the contact id.
            val user = activity.presenter.user
            user?.let {
                val accountId = activity.presenter.contactId
                ARouter.getInstance().build("/router/IMSetting")
                    .withString("accountId", accountId)
                    .withParcelable("receiveUser", user).navigation(activity)
            }
        } else if (view == binding.albumButton) {
            KeyboardHelper.hideKeyboard(view)
            MessageDetailActivity.openAlbum(activity)
        } else if (view == binding.cameraButton) {
            KeyboardHelper.hideKeyboard(view)
            MessageDetailActivity.openCamera(activity)
        } else if (view == binding.skillListButton) {
            // With the keyboard up, the keyboard is hidden and switchGirlList opens panel 1.
            // Otherwise the button toggles: if panel 1 is already current it sets 0, the value the
            // close view also uses, and if not it sets 1.
            if (KeyboardHelper.isKeyboardShown(activity)) {
                KeyboardHelper.hideKeyboard(view)
                MessageDetailActivity.switchGirlList(activity, 1)
            } else {
                if (activity.currentPanel == 1) {
                    activity.changeGirlListVisibility(0)
                } else {
                    activity.changeGirlListVisibility(1)
                }
            }
        } else if (view == binding.toolListButton) {
            // The same toggle for panel 2: for example, currentPanel 2 becomes 0, while
            // currentPanel 1 becomes 2.
            if (KeyboardHelper.isKeyboardShown(activity)) {
                KeyboardHelper.hideKeyboard(view)
                MessageDetailActivity.switchGirlList(activity, 2)
            } else {
                if (activity.currentPanel == 2) {
                    activity.changeGirlListVisibility(0)
                } else {
                    activity.changeGirlListVisibility(2)
                }
            }
        } else if (view == binding.panelCloseView) {
            MessageDetailActivity.switchGirlList(activity, 0)
        } else if (view == binding.noticeCloseButton) {
            activity.activeFlag = true
            binding.noticeLayout.visibility = View.GONE
        } else if (view == binding.newMessageHint) {
            binding.newMessageHint.visibility = View.GONE
            // After the hint is hidden, the list scrolls to the position equal to the current item
            // count.
            binding.messageDetailRecyclerView.scrollToPosition(activity.adapter.data.size)
        }
    }
}
