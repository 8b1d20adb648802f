/*
 * Drives the personal-info screen. Each request method runs a userService call on the IO
 * scheduler, observes it on the main thread, hands results to a consumer pair and registers the
 * subscription with addDisposable. showUserInfo redraws the screen: it requests the user, posts
 * OnUserInfoChanged and fills the activity's bound views from AppUtils.getCurrentUser().
 * LocationConsumer calls it after a successful place lookup. view must be set before any method
 * runs.
 */
package com.dramerex.android.feature.personal

import android.view.View.GONE
import app.ext.loadImageCenter
import app.model.user.AppUtils
import app.personal.info.PersonalInfoErrorHandler
import app.personal.info.PersonalInfoResponseHandler
import app.personal.info.PersonalInfoView
import com.dramerex.android.AbsUserPresenter
import com.dramerex.android.R
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.dto.LocationDTO
import com.dramerex.android.entity.response.Language
import com.dramerex.android.entity.response.Location
import com.dramerex.android.entity.response.UpdateInfo
import com.dramerex.android.event.OnUserInfoChanged
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class PersonalInfoPresenter : AbsUserPresenter() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. showUserInfo and
     * UpdateInfoConsumer cast it to PersonalInfoActivity, so any other PersonalInfoView
     * implementation fails there with ClassCastException.
     */
    lateinit var view: PersonalInfoView

    /**
     * UpdateInfoConsumer uses the returned flags to enable or disable the gender and birthday
     * rows.
     */
    fun fetchUserInfo() {
        addDisposable(
            userService.checkUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UpdateInfoConsumer<UpdateInfo>(null, null, null, this),
                    ErrorConsumer<UpdateInfo>(null, this)
                )
        )
    }

    fun showUserInfo() {
        // The first lambda redraws from the current user rather than from a parameter, the second
        // shows an error message, and the third calls dismiss2.
        requestUser({
            EventBus.getDefault().post(OnUserInfoChanged())

            val activity = view as PersonalInfoActivity
            val user = AppUtils.getCurrentUser()

            user.apply {
                activity.binding.ivAvatar.loadImageCenter(headImg)
                activity.binding.tvNickname.text = nickname
                // A null or blank gmt shows the not_selected placeholder in colorDivider,
                // otherwise the value itself in textHint. The bio uses the same rule.
                activity.binding.tvTimezone.text =
                    if (gmt.isNullOrBlank()) activity.getString(R.string.not_selected) else gmt
                activity.binding.tvTimezone.setTextColor(
                    if (gmt.isNullOrBlank()) {
                        activity.getColor(R.color.colorDivider)
                    } else {
                        activity.getColor(R.color.textHint)
                    }
                )
                activity.binding.tvBio.text =
                    if (userContent.isNullOrBlank()) activity.getString(R.string.bio_not_input) else userContent
                activity.binding.tvBio.setTextColor(
                    if (userContent.isNullOrBlank()) {
                        activity.getColor(R.color.colorDivider)
                    } else {
                        activity.getColor(R.color.textHint)
                    }
                )
            }

            // Ids refill selectedIds and names are joined with slashes, so English and French give
            // "English/French". An empty list clears both.
            val languages = Language.convert(user.userLanguages)
            if (languages.isNotEmpty()) {
                activity.selectedIds.clear()
                var langs = ""
                languages.forEachIndexed { index, language ->
                    activity.selectedIds.add(language.id)
                    langs += if (0 == index) {
                        language.name
                    } else {
                        "/${language.name}"
                    }
                }

                activity.binding.tvLanguage.text = langs
            } else {
                activity.selectedIds.clear()
                activity.binding.tvLanguage.text = ""
            }

            // Example: region Ontario with country Canada gives "Ontario, Canada", and a country
            // alone gives just the country. With neither set, the hint and the old text stay.
            if (user.regionName != null || user.country != null) {
                activity.binding.locationHint.visibility = GONE
                var regionText = ""
                regionText += user.regionName?:""
                user.country?.let {
                    regionText = if (regionText.isNotBlank())  "$regionText, " else regionText
                    regionText += user.country
                }
                activity.binding.tvLocation.text = regionText
                activity.binding.tvLocation.setTextColor(activity.getColor(R.color.textDefault))
            }

            // 0 = male, 1 = female, 2 = nonconforming
            when (user.sex) {
                // Any value other than 0, 1 or 2 leaves tvGender unchanged.
                0 -> activity.binding.tvGender.text =
                    activity.getString(R.string.male)
                1 -> activity.binding.tvGender.text =
                    activity.getString(R.string.female)
                2 -> activity.binding.tvGender.text =
                    activity.getString(R.string.nonconforming)
            }

            // A null birthday ends the success block here, leaving tvBirthday as it was.
            val birth = user.birthDayStr ?: return@requestUser
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                val parse = format.parse(birth)
                if (parse != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = parse
                    val yyyy = calendar.get(Calendar.YEAR)
                    // Calendar months count from zero.
                    val month = 1 + calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DATE)
                    val monthText = if (month < 10) "0$month" else "$month"
                    val dayText = if (day < 10) "0$day" else "$day"
                    // Rebuilds a zero-padded date: "1990-3-5" parses and becomes "1990-03-05"
                    // before AppUtils.formatDateString.
                    val time = String.format("%d-%s-%s", yyyy, monthText, dayText)
                    activity.binding.tvBirthday.text =
                        AppUtils.formatDateString(time, true)
                }
            } catch (e: Exception) {
                // A parse failure only logs at debug level and leaves tvBirthday unchanged.
                Timber.d("AccountActivity birth exception ${e.localizedMessage}")
            }

        }, { msg ->
            view.showMessage(msg)
        }, {
            view.dismiss2()
        })
    }

    fun updateUserInfo(dto: BaseInfoDTO) {
        view.showLoading()
        addDisposable(
            userService.editUserSettings(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PersonalInfoResponseHandler<Any>(null, null, null, this),
                    PersonalInfoErrorHandler<Any>(null, this)
                )
        )
    }

    /**
     * On success, LocationConsumer calls showUserInfo. On failure, LocationErrorConsumer shows the
     * message and calls dismiss2.
     */
    fun updateLocation(lat: Double, lon: Double) {
        view.showLoading()
        addDisposable(
            userService.getPlaceByLatLon(LocationDTO(lat, lon))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LocationConsumer<Location>(null, null, null, this),
                    LocationErrorConsumer<Location>(null, this)
                )
        )
    }

}
