package com.dramerex.android.feature.setting.privacy

import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.TestApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Privacy (/router/privacy): a tapped switch is saved on the stand-in and kept on the user. */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun incognitoIsSaved() {
        val account = TestApp.signIn()
        val screen = TestApp.open<PrivacyActivity>("/router/privacy").get()
        assertFalse(screen.binding.incognitoSwitch.isChecked)

        screen.binding.incognitoSwitch.isPressed = true
        screen.binding.incognitoSwitch.performClick()
        TestApp.until(5000, "incognito saved") { AppUtils.currentUser.incognitoAccess }
        assertTrue(Backend.store().userJson(account, account).get("incognitoAccess").asBoolean)
        assertTrue(TestApp.open<PrivacyActivity>("/router/privacy").get().binding.incognitoSwitch.isChecked)
    }
}
