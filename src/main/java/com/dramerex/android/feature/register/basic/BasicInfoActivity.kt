/*
 * Collects a new user's gender, nickname and birthday, then submits them. onCreate resets
 * presenter.baseInfo to fixed defaults and fills the views from it, so gender starts blank and the
 * birthday starts at 2000-01-01. Clicks on the gender, birth, submit and invitation views go to
 * BasicInfoClickListener. The date picker writes the chosen date back into baseInfo, then
 * recomputes the age error and the submit button. submitBasicInfo adds an invite id from DataStore
 * and the device name, then sends baseInfo through presenter.userService off the main thread.
 * presenter must be assigned before onCreate uses it.
 */
package com.dramerex.android.feature.register.basic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.intPreferencesKey
import app.ext.activityViewBinding
import app.helper.KeyboardHelper
import app.helper.ReadNonNullSyncCoroutine
import app.helper.setTransparentStatusBar
import app.model.user.AppUtils
import app.register.basic.BasicInfoClickListener
import app.register.basic.BasicInfoContract
import app.register.basic.CompleteInfoErrorHandler
import app.register.basic.CompleteInfoResponseHandler
import app.register.basic.NameTextWatcher
import app.register.basic.SexPickerListener
import app.ui.filter.WheelPickerDialog
import app.util2.ClickErrorLogger
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityBasicInfoBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@Route(path = "/router/basicInfo")
class BasicInfoActivity : AbsDaggerCompatActivity(), BasicInfoContract {

    val binding by activityViewBinding(ActivityBasicInfoBinding::inflate)
    private var picker: TimePickerView? = null
    lateinit var presenter: BasicInfoPresenter

    /**
     * Lazy, so createGenderDialog runs on the first read of genderPicker, not at activity
     * creation.
     */
    val genderPicker: WheelPickerDialog by lazy{
        createGenderDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        setTransparentStatusBar()
        presenter.baseInfo.run {
            // -1 matches none of the cases below, so the gender field starts empty.
            sex = -1
            nickName = ""
            birthDay = "2000-01-01"
            birthdayVisibleEnabled = true
        }
        binding.run {
            // 0 maps to male, 1 to female and 2 to nonconforming; any other value clears the text.
            when (presenter.baseInfo.sex) {
                0 -> basicInfoGender.setText(getString(R.string.male))
                1 -> basicInfoGender.setText(getString(R.string.female))
                2 -> basicInfoGender.setText(getString(R.string.nonconforming))
                else -> basicInfoGender.setText("")
            }
            // A parse or format failure is only logged, leaving the birth field and its error
            // label unchanged.
            try {
                if (!presenter.baseInfo.birthDay.isNullOrBlank()) {
                    basicInfoBirth.setText(
                        AppUtils.formatDateString(
                            presenter.baseInfo.birthDay,
                            true
                        )
                    )
                    // The error label shows only when isOldEnough returns false for the stored
                    // birthday.
                    basicInfoBirthError.visibility =
                        if (presenter.isOldEnough(AppUtils.getBirthDate(presenter.baseInfo.birthDay)))
                            View.GONE else View.VISIBLE
                }
            } catch (e: Exception) {
                Timber.d("BasicInfoActivity birth exception ${e.localizedMessage}")
            }
            presenter.refreshSubmitButton()
            basicInfoName.addTextChangedListener(NameTextWatcher(this@BasicInfoActivity))
            // Each view gets its own click subscription, and any error in the stream goes to
            // ClickErrorLogger.
            arrayOf(basicInfoGender, basicInfoBirth, basicInfoSubmit, invitationCodeTitle).forEach {
                it?.clicks()?.subscribe(BasicInfoClickListener(it, this, this@BasicInfoActivity), ClickErrorLogger)
            }
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed(){
    }

    /**
     * Returns the binding of the activity passed in, which can differ from this instance.
     */
    fun bindingOf(activity: BasicInfoActivity): ActivityBasicInfoBinding{
        return activity.binding
    }

    override fun submitBasicInfo() {
        presenter.baseInfo.apply {
            // runBlocking holds the calling thread until the DataStore read returns. The default 0
            // means no invite, so a stored 42 sets inviteUserId to 42 while 0 leaves it untouched.
            if (runBlocking { ReadNonNullSyncCoroutine(
                    this@BasicInfoActivity,
                    "meet_sp",
                    intPreferencesKey("com.dramerex.creator_invite"), 0
                ) } != 0) {
                inviteUserId = runBlocking {  ReadNonNullSyncCoroutine(
                    this@BasicInfoActivity,
                    "meet_sp",
                    intPreferencesKey("com.dramerex.creator_invite"), 0
                ) }
            }
            device = "ANDROID"
        }.also { baseInfo ->
            presenter.run {
                view.showLoading()
                // The request sends the same baseInfo object that was just updated.
                val d = userService
                    .completeUserInfo(baseInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompleteInfoResponseHandler(presenter = this),
                        CompleteInfoErrorHandler(presenter = this), Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
                addDisposable(d)
            }
        }
    }

    private fun onDateSet(activity: BasicInfoActivity, date: Date, v: View?) {
        // Locale.US keeps the digits ASCII whatever the device locale, so 5 March 1999 becomes
        // "1999-03-05", the same pattern that showBirthDatePicker parses.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date).apply {
            Timber.d("DatePicker : $this")
            activity.picker?.dismiss()
            presenter.baseInfo.birthDay = this
            // bindingOf(this@BasicInfoActivity) returns this instance's binding, so this
            // instance's views are updated.
            activity.bindingOf(this@BasicInfoActivity).basicInfoBirth.setText(AppUtils.formatDateString(presenter.baseInfo.birthDay, true))
            // The age check uses the picked Date directly rather than re-parsing the stored
            // string.
            activity.bindingOf(this@BasicInfoActivity).basicInfoBirthError.visibility = if (presenter.isOldEnough(date)) View.GONE else View.VISIBLE
            presenter.refreshSubmitButton()
        }
    }

    fun showBirthDatePicker(activity: BasicInfoActivity) {
        KeyboardHelper.hideKeyboard(activity = activity)
        val selectedDate = Calendar.getInstance()
        // onCreate sets a default, so birthDay is non-null here. A value not in yyyy-MM-dd form
        // makes parse throw.
        val x = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(presenter.baseInfo.birthDay!!)
        selectedDate.time = x!!

        val pickerBuilder =  PickerOptions(2).apply {
            this.context = activity
            timeSelectListener = OnTimeSelectListener { d, v -> onDateSet(activity, d, v) }
            // The six flags are year, month, day, hour, minute and second, so only the date wheels
            // appear.
            this.type = booleanArrayOf(true, true, true, false, false, false)
            this.date = selectedDate
            // Calendar months are zero-based, so the range runs from 1 Jan 1900 to 31 Dec 2099.
            startDate = Calendar.getInstance().apply { set(1900, 0, 1) }
            endDate = Calendar.getInstance().apply { set(2099, 11, 31) }
            lineSpacingMultiplier = 2.0f
            bgColorWheel = activity.getColor(R.color.color_FFFFFF_and_302F3D)
            // These colors are resolved but not applied to the picker
            activity.getColor(R.color.textDefault)
            activity.getColor(R.color.textHint)
            activity.getColor(R.color.colorDivider)
            // Empty unit labels leave only numbers on the wheels.
            label_year = ""
            label_month = ""
            label_day = ""
            label_hours = ""
            label_minutes = ""
            label_seconds = ""
            // Attaches the picker inside this activity's content view.
            decorView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        }

        // Each call builds a new picker and replaces the field, and onDateSet dismisses whichever
        // one is stored.
        picker = TimePickerView(pickerBuilder)
        picker?.show()
    }
    
    private fun createGenderDialog(activity: BasicInfoActivity): WheelPickerDialog{
        // The titles fill the wheel, and both arrays go to SexPickerListener.
        val sexKeys = activity.resources.getStringArray(R.array.gender_titles)
        val sexValues = activity.resources.getIntArray(R.array.gender_values)
        val dialog =  WheelPickerDialog()
        dialog.showWheelPicker(activity, sexKeys.toMutableList() as ArrayList<String>, SexPickerListener(activity, sexKeys, sexValues), null)
        dialog.setTitle(activity.getString(R.string.select))
        return dialog
    }
}
