/*
 * Fills the post-sign-up basic info form and checks what the backend account holds afterwards.
 * Only the nickname and gender are set here; the birthday is left as the form gives it. The
 * activity finishing is taken as the sign that the save went through.
 */
package com.dramerex.android.feature.register.basic

import android.view.View
import backend.Json
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The basic info after sign-up: nickname, gender and birthday are saved on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BasicInfoActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    @Test
    fun nicknameGenderAndBirthdayAreSaved() {
        val account = TestApp.signIn()
        val screen = TestApp.open<BasicInfoActivity>("/router/basicInfo").get()
        screen.binding.basicInfoName.setText("Annie")
        TestApp.tap(screen.binding.basicInfoGender)
        // The gender dialog is confirmed without choosing anything, so its preselected option is
        // what gets applied.
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm))
        assertEquals(screen.getString(R.string.male), screen.binding.basicInfoGender.text.toString())
        TestApp.tap(screen.binding.basicInfoSubmit)
        // The screen finishes only after the save, so the account checks below run once the
        // backend has the data.
        TestApp.until(what = "basic info saved") { screen.isFinishing }
        assertEquals("Annie", account.nickname())
        // The male label shown above is stored as sex 0.
        assertEquals(0, Json.integer(account.profile, "sex"))
        // The birthday was never touched, so this is the form's default value passed through
        // unchanged.
        assertEquals("2000-01-01", Json.str(account.profile, "birthDayStr"))
        assertEquals(false, Json.bool(account.profile, "modifyUserInfo"))
    }
}
