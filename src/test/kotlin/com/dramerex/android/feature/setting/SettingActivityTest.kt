/*
 * Covers the log-out dialog on the settings screen. The confirming test checks three places: the
 * screen finishes, the app's sign-in state is cleared, and the backend no longer knows the token.
 * The cancelling test checks that the user stays signed in and that no log-in screen is started.
 */
package com.dramerex.android.feature.setting

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings (/router/setting), titled on its action bar: log out ends the sign-in on the stand-in and opens log-in. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun logOutEndsTheSignInAndOpensLogIn() {
        TestApp.signIn()
        // The token is read before logging out, so the backend can afterwards be asked whether it
        // still maps to an account.
        val token = AppUtils.authToken
        val setting = TestApp.open<SettingActivity>("/router/setting").get()
        // The screen's title is looked up among the texts shown in the activity, which is where
        // the action bar title appears.
        assertTrue(setting.getString(R.string.menu_setting) in TestApp.texts(setting))
        TestApp.tap(setting.findViewById<android.view.View>(R.id.logout))
        TestApp.idle(100)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.until(5000, "the log-in screen") {
            TestApp.nextStarted()?.component?.className == "com.dramerex.android.feature.login.LoginActivity"
        }
        assertTrue(setting.isFinishing)
        assertFalse(AppUtils.isLoggedIn())
        // The token no longer resolves to any account, so the log-out reached the backend as well
        // as the local state.
        assertNull(Backend.store().accountOfToken(token))
    }

    @Test
    fun cancellingTheLogOutKeepsTheUser() {
        TestApp.signIn()
        val setting = TestApp.open<SettingActivity>("/router/setting").get()
        TestApp.tap(setting.findViewById<android.view.View>(R.id.logout))
        TestApp.idle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Gives any log-out work time to run, so the checks below would catch one that ran despite
        // the cancel.
        TestApp.idle(300)
        assertFalse(setting.isFinishing)
        assertTrue(AppUtils.isLoggedIn())
        // Passes either when no activity was started or when the one started is not a log-in
        // screen.
        assertEquals(null, TestApp.nextStarted()?.component?.className?.takeIf { it.endsWith("LoginActivity") })
    }
}
