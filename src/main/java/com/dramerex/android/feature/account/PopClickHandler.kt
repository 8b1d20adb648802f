/*
 * Handles clicks for one view on the account screen: the view given at construction decides, on
 * every click, which action runs. Tapping the phone or email title shows a new info popup below
 * that title and stores it in AccountActivity.pop, so the popup's close button can dismiss it
 * later. The bind buttons either open the unbind dialog or start binding, depending on their
 * current label. The password row navigates to the change-password route.
 */
package com.dramerex.android.feature.account

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.ext.navigateRoute
import app.model.user.AppUtils
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityAccoutBinding
import com.dramerex.android.databinding.LayoutBindAccountPopBinding
import com.dramerex.android.feature.password.RetrievePasswordActivity
import io.reactivex.functions.Consumer

/**
 * The emitted click value of type T is ignored. Only the stored view decides the action.
 */
internal class PopClickHandler<T>(
    private val view:View,
    private val popBinding: LayoutBindAccountPopBinding,
    private val activity:AccountActivity,
    private val binding:ActivityAccoutBinding,
    private val popRoot:LinearLayout
) : Consumer<T>{
    override fun accept(it1: T){
        // The view is compared against each binding view in turn, and a view matching no branch
        // does nothing.
        when (view) {
            popBinding.close-> {
                // Before any title tap pop is null, so a close click then has no effect.
                if (activity.pop != null) {
                    activity.pop!!.dismiss()
                }
            }
            binding.phoneTitle-> {
                popBinding.content.text =activity.getString(R.string.the_account_bind_phone_text)
                // The width is the screen width minus 32 dp. For example, if dpToPx(activity, 32)
                // gives 96 on a 1080 px screen, the width is 984 px. The final true makes the
                // window focusable.
                val popWindow = PopupWindow(
                    popRoot, (AppUtils.getScreenWidth(activity) - dpToPx(activity, 16 * 2).toInt()),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true
                )
                // Replaces any earlier reference, so close and getPopupWindow always reach the
                // most recent popup.
                activity.pop = popWindow
                // The popup drops 6 dp below the phone title, with no horizontal offset.
                popWindow.showAsDropDown(binding.phoneTitle, 0, dpToPx(activity, 6).toInt())
            }
            binding.emailTitle-> {
                popBinding.content.text =activity.getString(R.string.the_account_bind_email_text)
                val popWindow = PopupWindow(
                    popRoot, (AppUtils.getScreenWidth(activity) - dpToPx(activity, 16 * 2).toInt()),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true
                )
                activity.pop = popWindow
                // The popup drops 6 dp below the email title, with no horizontal offset.
                popWindow.showAsDropDown(binding.emailTitle, 0, dpToPx(activity, 6).toInt())
            }
            binding.phoneBind-> {
                // Any label other than the bind string counts as already bound, so the dialog
                // offers to unbind the phone number shown.
                if (binding.phoneBind.text.toString() != activity.getString(R.string.bind)) {
                    activity.showUnbindDialog(
                        binding.phone.text.toString(),
                        true
                    )
                } else {
                    RetrievePasswordActivity.launch("MOBILE", true)
                }
            }
            binding.emailBind-> {
                // Same label test as for the phone: a label other than the bind string leads to
                // unbinding the email shown.
                if (binding.emailBind.text.toString() != activity.getString(R.string.bind)) {
                    activity.showUnbindDialog(
                        binding.email.text.toString(),
                        false
                    )
                } else {
                    RetrievePasswordActivity.launch("EMAIL", true)
                }
            }
            binding.passwordChange-> {
                // Opens the change-password screen by its route path.
                navigateRoute(path = "/router/changePassword")

            }
        }
    }

}
