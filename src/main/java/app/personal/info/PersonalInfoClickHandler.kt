/*
 * Turns a click event from an RxJava stream into the action for the one view given at
 * construction, by comparing that view against the views of the personal info layout binding.
 * Tapping a row opens the matching screen by route or activity, or opens a picker on the activity.
 * Time zone, nickname and bio carry the current user's values along. The city row requests
 * location only while the user has neither region nor country.
 */
package app.personal.info

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityPersonalInfoBinding
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.feature.personal.NickNameSetActivity
import com.dramerex.android.feature.personal.PersonalInfoActivity
import com.dramerex.android.feature.personal.createGenderPicker
import com.dramerex.android.feature.personal.requestLocation
import com.dramerex.android.feature.personal.showBirthdayPicker
import android.view.View
import io.reactivex.functions.Consumer

class PersonalInfoClickHandler<T>(
    private val view: View,
    private val binding: ActivityPersonalInfoBinding,
    private val activity: PersonalInfoActivity
) : Consumer<T> {

    /**
     * The emitted item is ignored, since the branch depends only on the stored view; a view that
     * equals none of the binding views does nothing.
     */
    override fun accept(it: T) {
        val v = view
        val b = binding
        when (v) {
            b.timeZoneLayout -> {
                ARouter.getInstance().build("/router/gmt")
                    .withInt("gmtId", AppUtils.getCurrentUser().gmtId).navigation()
            }

            b.nickNameLayout -> {
                NickNameSetActivity.getInstance(
                    AppUtils.getCurrentUser().nickname,
                    false
                ).navigation()
            }

            b.ivAvatar -> {
                CommonUtils.navigateRoute("/router/avatar")
            }

            b.genderLayout -> {
                // A new gender picker is built on the activity for each tap and shown at once.
                val dialog = activity.createGenderPicker()
                dialog.show()
            }

            b.birthdayLayout -> {
                activity.showBirthdayPicker()
            }

            b.languageLayout -> {
                // The activity's current selectedIds go with the launch, so the language screen
                // starts from the existing selection.
                SelectActivity.launchLanguage(activity, activity.selectedIds)
            }

            b.bioLayout -> {
                // A null userContent is sent as an empty string, so the extra is never null.
                ARouter.getInstance().build("/router/userContent")
                    .withString("userContent", AppUtils.getCurrentUser().userContent ?: "")
                    .navigation()
            }

            b.cityLayout -> {
                val user = AppUtils.getCurrentUser()
                // A user with either regionName or country already set gets no action from this
                // tap.
                if (user.regionName == null && user.country == null) {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                    // Without coarse location permission, only a hint toast is shown; no
                    // permission request is made here.
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        v.context.getString(R.string.no_location_permission_hint)
                            .showToastIfNotEmpty(activity)
                    } else if (!activity.isDestroyed && !activity.isFinishing) {
                        // This is reached only with permission granted and an activity that is
                        // neither destroyed nor finishing.
                        activity.requestLocation()
                    }
                }
            }

            else -> {}
        }
    }

}
