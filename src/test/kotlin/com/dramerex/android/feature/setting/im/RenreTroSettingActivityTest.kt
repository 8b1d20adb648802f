/*
 * Checks the IM auto-reply settings: a switch change and an edited message are saved through the
 * backend, then read back by a freshly opened screen. The message is edited in a second activity
 * started for a result. The test launches it from the recorded intent and hands its result back to
 * the settings screen by hand. The second test revokes the sign-in before saving and checks that
 * log-in opens and nothing is stored.
 */
package com.dramerex.android.feature.setting.im

import android.app.Activity
import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IM auto-reply (/router/imAutoReply): a switch and a message saved on the stand-in and read back. */
@RunWith(RobolectricTestRunner::class)
class RenreTroSettingActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /**
     * The screen is usable only after its setting has loaded from the backend.
     */
    private fun openLoaded(): RenreTroSettingActivity {
        val screen = TestApp.open<RenreTroSettingActivity>("/router/imAutoReply").get()
        TestApp.until(5000, "the setting loaded") { screen.setting != null }
        return screen
    }

    @Test
    fun aSwitchAndAMessageAreSavedAndReadBack() {
        TestApp.signIn()
        val screen = openLoaded()
        assertFalse(screen.binding.onlineSwitch.isChecked)
        // With no message saved, the placeholder text is shown.
        assertEquals(screen.getString(R.string.ms_auto_reply_empty), screen.binding.onlineMessage.text.toString())

        // The switch is marked as pressed before the tap, so the change reads as made by the user,
        // as in each switch test here.
        screen.binding.onlineSwitch.isPressed = true
        TestApp.tap(screen.binding.onlineSwitch)
        // Gives the switch's save time to reach the backend before the screen is reopened.
        TestApp.idle(500)

        TestApp.tap(screen.binding.onlineMessage)
        val request = shadowOf(screen).nextStartedActivityForResult
        val editor = TestApp.launch<RenreTroContentActivity>(request.intent).get()
        editor.binding.etContent.setText("Back in five minutes")
        TestApp.tap(editor.binding.btnSave)
        TestApp.until(5000, "the message saved") { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The editor's result is delivered by hand, because the two activities were launched
        // separately in the test.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("Back in five minutes", screen.binding.onlineMessage.text.toString())

        val again = openLoaded()
        assertTrue(again.binding.onlineSwitch.isChecked)
        // Only the online switch was changed; the offline one keeps its default of off.
        assertFalse(again.binding.offlineSwitch.isChecked)
        assertEquals("Back in five minutes", again.binding.onlineMessage.text.toString())
    }

    @Test
    fun anExpiredSignInSavesNothingAndOpensLogIn() {
        val account = TestApp.signIn()
        val screen = openLoaded()
        TestApp.tap(screen.binding.restingMessage)
        val editor = TestApp.launch<RenreTroContentActivity>(shadowOf(screen).nextStartedActivityForResult.intent).get()
        editor.binding.etContent.setText("Sleeping")
        // Revoking the tokens makes the save request fail as an expired sign-in. The next line
        // drains the intents already started, so the wait only sees the log-in one.
        Backend.store().dropTokens(account, null)
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(editor.binding.btnSave)
        TestApp.until(5000, "the log-in screen") {
            TestApp.nextStarted()?.component?.className == "com.dramerex.android.feature.login.LoginActivity"
        }
        // The editor does not report success when the save fails.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)

        // Signs the same account in again with a new token, so the reopened screen can load. The
        // resting message is still the placeholder, which shows nothing was saved.
        AppUtils.saveAuthToken(TestApp.app, Backend.store().newToken(account))
        assertEquals(screen.getString(R.string.ms_auto_reply_empty), openLoaded().binding.restingMessage.text.toString())
    }
}
