/*
 * Shows a two-step rating prompt with cancelling turned off. The first tap on either button
 * rewrites the icon, text and button labels in place and sets one of two local flags: goRate after
 * agree, sendEmail after disagree. The second tap on agree runs the matching callback and
 * dismisses, while the second tap on disagree only dismisses. The flags are locals of
 * showRateDialog, so each shown dialog starts fresh.
 */
package app.feature.rate

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.AppDialog
import com.dramerex.android.R

class AppRateDialog {
    fun showRateDialog(
        activity: Activity,
        goRateInvoke: () -> Unit,
        sendEmailInvoke: () -> Unit,
    ) {
        // Both flags start false and at most one is ever set, since each is set only in an else
        // branch reached while both are still false.
        var goRate = false
        var sendEmail = false

        AppDialog(activity, R.layout.dialog_app_rate).apply {
            create()
            setGravity(Gravity.CENTER)
            widthRatio = 0.8
            setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
            cornerRadiusDp = 8

            setOnClickListener({ view, customDialog ->
                when (view.id) {
                    R.id.appRateAgree -> {
                        // For example, Disagree then Agree has set sendEmail, so the second tap
                        // runs sendEmailInvoke; Agree then Agree runs goRateInvoke.
                        if (goRate) {
                            goRateInvoke.invoke()
                            customDialog.dismiss()
                        } else if (sendEmail) {
                            sendEmailInvoke.invoke()
                            customDialog.dismiss()
                        } else {
                            (customDialog.getView(R.id.appRateIcon) as ImageView).setImageResource(R.mipmap.icon_rate_happy)
                            (customDialog.getView(R.id.appRateText) as TextView).text = activity.getString(R.string.app_rate_text_2)
                            (customDialog.getView(R.id.appRateAgree) as TextView).text = activity.getString(R.string.app_rate_agree_2)
                            (customDialog.getView(R.id.appRateDisagree) as TextView).text = activity.getString(R.string.app_rate_disagree_2)
                            goRate = true
                        }
                    }
                    R.id.appRateDisagree -> {
                        if (goRate) {
                            customDialog.dismiss()
                        } else if (sendEmail) {
                            customDialog.dismiss()
                        } else {
                            (customDialog.getView(R.id.appRateIcon) as ImageView).setImageResource(R.mipmap.icon_rate_unhappy)
                            (customDialog.getView(R.id.appRateText) as TextView).text = activity.getString(R.string.app_rate_text_3)
                            (customDialog.getView(R.id.appRateAgree) as TextView).text = activity.getString(R.string.app_rate_agree_3)
                            (customDialog.getView(R.id.appRateDisagree) as TextView).text = activity.getString(R.string.app_rate_disagree_2)
                            // Once sendEmail is set, Agree runs the email callback and Disagree
                            // only dismisses, so the user can still decline.
                            sendEmail = true
                        }
                    }
                }
            }, R.id.appRateAgree, R.id.appRateDisagree)

            // Cancelling is turned off, so closing depends on the button flow above, which
            // dismisses on any second tap.
            setCancelable(false)
            show()
        }
    }
}
