/*
 * Tests the e-pal recommendation switch on the notification settings. A tapped switch is saved
 * through the backend and reflected on the current user. A reopened screen shows it checked. With
 * the sign-in revoked, the tap leads to log-in and the backend account keeps no value.
 */
package com.dramerex.android.feature.setting.notification

import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notifications (/router/notification): a tapped switch is saved on the stand-in and kept on the user. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun theEpalRecommendationSwitchIsSaved() {
        val account = TestApp.signIn()
        val screen = TestApp.open<NotificationActivity>("/router/notification").get()
        // New accounts start with the switch off.
        assertFalse(screen.binding.epalRecommendSwitch.isChecked)

        screen.binding.epalRecommendSwitch.isPressed = true
        TestApp.tap(screen.binding.epalRecommendSwitch)
        // The current user's flag turns true only once the save comes back. The backend is checked
        // next.
        TestApp.until(5000, "the switch saved") { AppUtils.currentUser.epalsRecommendEnabled }
        // The account's profile as seen by the account itself.
        val profile = Backend.store().userJson(account, account)
        assertTrue(profile.get("epalsRecommendEnabled").asBoolean)

        val again = TestApp.open<NotificationActivity>("/router/notification").get()
        assertTrue(again.binding.epalRecommendSwitch.isChecked)
    }

    @Test
    fun anExpiredSignInSavesNothingAndOpensLogIn() {
        val account = TestApp.signIn()
        val screen = TestApp.open<NotificationActivity>("/router/notification").get()
        Backend.store().dropTokens(account, null)
        // The switch is marked as pressed so the tap counts as a user change.
        screen.binding.epalRecommendSwitch.isPressed = true
        TestApp.tap(screen.binding.epalRecommendSwitch)
        TestApp.until(5000, "the log-in screen") {
            TestApp.nextStarted()?.component?.className == "com.dramerex.android.feature.login.LoginActivity"
        }
        // The key is absent from the profile, not false, so the failed save never wrote it.
        assertEquals(null, Backend.store().userJson(account, account).get("epalsRecommendEnabled"))
    }
}
