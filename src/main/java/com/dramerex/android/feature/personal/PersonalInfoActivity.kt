/*
 * Lets the signed-in user view and edit their profile. onCreate attaches the injected presenter to
 * the lifecycle, shows loading, has the presenter show the current user and fetch fresh data, and
 * routes clicks on eight profile views to one shared PersonalInfoClickHandler. Edits from
 * event-bus events and from the birthday picker are sent through updatePersonalInfo to
 * presenter.updateUserInfo. The location flow asks for coarse location permission first and only
 * then reads the last known network location. The timePicker field links showBirthdayPicker, which
 * creates it, to the birthday confirm action, which dismisses it.
 */
package com.dramerex.android.feature.personal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.helper.KeyboardHelper
import app.helper.setStatusBarColor
import app.personal.info.PersonalInfoClickHandler
import app.personal.info.PersonalInfoView
import app.personal.info.SexChangeConfirmListener
import app.model.user.AppUtils
import app.ui.filter.WheelPickerDialog
import app.util2.ClickErrorLogger
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.permissions.XXPermissions
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPersonalInfoBinding
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.event.OnPersonalInfoChanged
import com.dramerex.android.event.OnSelectLanguageEvent
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.showDoubleButtonDialog
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@Route(path = "/router/personalInfo")
class PersonalInfoActivity : AbsDaggerCompatActivity(), PersonalInfoView {

    /**
     * Used in onCreate only after super.onCreate, so injection must be done by that point.
     */
    @Inject
    lateinit var presenter: PersonalInfoPresenter
    /**
     * Null until showBirthdayPicker first runs. Each call replaces it with a new picker, and the
     * birthday confirm action dismisses the current one.
     */
    var timePicker: TimePickerView? = null
    val binding by activityViewBinding(ActivityPersonalInfoBinding::inflate)
    val selectedIds = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))
        // Registering the presenter as an observer lets it follow this activity's lifecycle
        // without being called from each callback.
        lifecycle.addObserver(presenter)
        binding.personalToolbar.setNavigationOnClickListener(this::onNavigationClick)
        // Loading is shown before either presenter call, so both calls can report back into a
        // screen that is already in its loading state.
        showLoading()
        presenter.showUserInfo()
        presenter.fetchUserInfo()
        binding.run {
            arrayOf(
                ivAvatar, nickNameLayout, languageLayout, bioLayout, cityLayout,
                timeZoneLayout, genderLayout, birthdayLayout
            ).forEach {
                // Each handler receives the view that was clicked, so one handler class can tell
                // the eight rows apart. Errors in a click stream go to ClickErrorLogger.
                it.clicks().subscribe(PersonalInfoClickHandler(it, binding, this@PersonalInfoActivity),
                    ClickErrorLogger)
            }
      }
    }

    fun updatePersonalInfo(dto: BaseInfoDTO) {
        presenter.updateUserInfo(dto)
    }

    @Subscribe
    fun onPersonalInfoChanged(onPersonalInfoChanged: OnPersonalInfoChanged) {
        // An event without a DTO is ignored.
        onPersonalInfoChanged.baseInfoDTO?.let {
            updatePersonalInfo(it)
        }
    }

    @Subscribe
    fun onSelectLanguage(event: OnSelectLanguageEvent) {
        event.languages?.let { languages ->
            val dto = BaseInfoDTO()
            dto.initLanguageIds(languages)
            updatePersonalInfo(dto)
        }
    }
}

private fun PersonalInfoActivity.onNavigationClick(view: View) {
    onBackPressed()
}

private fun PersonalInfoActivity.onLocationPermissionResult(
    permissions: List<String?>,
    allGranted: Boolean
) {
    // If any permission is denied, nothing happens and no error is shown.
    if (allGranted) {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            // Reached only after the permission was granted. A SecurityException is still caught
            // below.
            @SuppressLint("MissingPermission") val location =
                locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER
                )
            // A provider with no cached fix returns null, and in that case no location is sent.
            if (location != null) {
                presenter.updateLocation(
                    location.latitude,
                    location.longitude
                )
            }
        } catch (se: SecurityException) {
            Timber.e(se)
        }
    }
}

fun PersonalInfoActivity.requestLocation() {
    val permissionRequest = XXPermissions.with(this)
    permissionRequest.permission(Manifest.permission.ACCESS_COARSE_LOCATION)
    // The callback receives the granted permissions and whether all of them were granted.
    permissionRequest.request(this::onLocationPermissionResult)
}

@SuppressLint("SimpleDateFormat")
private fun PersonalInfoActivity.onBirthdaySelected(date: Date, view: View?) {
    // Locale.US keeps the yyyy-MM-dd text in ASCII digits on every device locale. This same string
    // is the value sent to the presenter.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val birthString = simpleDateFormat.format(date)
    Timber.d("DatePicker : $birthString")

    var age: Int
    try {
        //计算年龄
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val birthDay = sdf.parse(birthString)
        val now = Calendar.getInstance()
        val born = Calendar.getInstance()
        now.time = Date()
        born.time = birthDay
        if (!born.after(now)) {
            age = now[Calendar.YEAR] - born[Calendar.YEAR]
            Timber.d("now YEAR: %s", now[Calendar.YEAR])
            Timber.d("born YEAR: %s", born[Calendar.YEAR])
            Timber.d("now DAY_OF_YEAR: %s", now[Calendar.DAY_OF_YEAR])
            Timber.d("born DAY_OF_YEAR: %s", born[Calendar.DAY_OF_YEAR])
            if (born[Calendar.MONTH] <= now[Calendar.MONTH]) {
                if (born[Calendar.MONTH] == now[Calendar.MONTH] &&
                    born[Calendar.DAY_OF_MONTH] > now[Calendar.DAY_OF_MONTH]
                ) {
                    age -= 1
                }
            } else {
                age -= 1
            }
        }
    } catch (ex: ParseException) {
        ex.printStackTrace()
    }
    // The birthday is sent and the picker dismissed only when the user confirms. Cancelling leaves
    // the picker open with its selection.
    showDoubleButtonDialog(
        getString(R.string.tips),
        getString(R.string.change_birth_once_hint),
        confirmAction = {
            val dto = BaseInfoDTO(birthDay = birthString)
            updatePersonalInfo(dto)
            timePicker?.dismiss()
        },
        show = true
    )
}

@SuppressLint("StringFormatInvalid")
fun PersonalInfoActivity.createGenderPicker(): WheelPickerDialog {
    // Titles and values correspond by index. The current user's sex is passed as the initial
    // selection.
    val titles = resources.getStringArray(R.array.gender_titles)
    val values = resources.getIntArray(R.array.gender_values)
    val dialog = WheelPickerDialog()
    dialog.showWheelPicker(
        this,
        titles.toMutableList() as ArrayList<String>,
        SexChangeConfirmListener(this, values, dialog),
        AppUtils.getCurrentUser().sex
    )
    dialog.setTitle(getString(R.string.select))
    return dialog
}

fun PersonalInfoActivity.showBirthdayPicker() {
    KeyboardHelper.hideKeyboard(this)
    val selectedDate = Calendar.getInstance()
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val birthDayStr = AppUtils.getCurrentUser().birthDayStr
    // This throws if a stored birthday is not in "yyyy-MM-dd" form; with none stored the picker
    // opens on today.
    if (!birthDayStr.isNullOrEmpty()) {
        selectedDate.time = sdf.parse(birthDayStr)!!
    }
    val builder = PickerOptions(2)
    builder.context = this
    builder.timeSelectListener = OnTimeSelectListener {
            date, v -> onBirthdaySelected(date, v)
    }
    // The flags select year, month and day wheels and hide hours, minutes and seconds.
    builder.type = booleanArrayOf(true, true, true, false, false, false)
    builder.date = selectedDate
    val startDate = Calendar.getInstance()
    // Kotlin's indexed assignment calls Calendar.set(year, month, day), where month is zero-based.
    // This gives 1 January 1900, and 206 gives 31 December 2099. The time of day stays at the
    // current time.
    startDate[1900, 0] = 1
    val endDate = Calendar.getInstance()
    endDate[2099, 11] = 31

    builder.startDate = startDate
    builder.endDate = endDate
    builder.lineSpacingMultiplier = 2f
    builder.bgColorWheel = getColor(R.color.color_FFFFFF_and_302F3D)
    val tvColor = getColor(R.color.textDefault)
    val tvSubColor = getColor(R.color.textHint)
    val bgColor = getColor(R.color.colorDivider)

    // Empty labels leave no unit text beside the wheel numbers.
    builder.label_year = ""
    builder.label_month = ""
    builder.label_day = ""
    builder.label_hours = ""
    builder.label_minutes = ""
    builder.label_seconds = ""
    // The picker is attached inside the activity's content view.
    builder.decorView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    timePicker = TimePickerView(builder)
    timePicker!!.show()
}
