/*
 * Drives PasswordActivity for a signed-in user. change opens the screen, fills the current and new
 * password fields and taps submit. The tests check a successful change (password stored, user
 * signed out, login screen started), a wrong current password (server message shown, nothing
 * changed) and the rule that enables submit.
 */
package com.dramerex.android.feature.account.password

import app.model.user.AppUtils
import com.dramerex.android.TestApp
import com.dramerex.android.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Changing the password of the signed-in user on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    /**
     * Returns the screen so callers can check whether it is finishing.
     */
    private fun change(current: String, new: String): PasswordActivity {
        val screen = TestApp.open<PasswordActivity>("/router/changePassword").get()
        screen.binding.originalPasswordInput.setText(current)
        screen.binding.newPasswordInput.setText(new)
        TestApp.tap(screen.binding.submitButton)
        return screen
    }

    @Test
    fun changedPasswordIsKeptAndTheUserLogsInAgain() {
        val account = TestApp.signIn("ann@example.com", "Secret123")
        val screen = change("Secret123", "Newpass456")
        // nextStarted removes each started intent it reads, so any activity started before
        // LoginActivity is discarded by this wait.
        TestApp.until(what = "login opened") { TestApp.nextStarted()?.component?.className == LoginActivity::class.java.name }
        // The backend's Account object is read directly; it holds the new password only if the
        // server accepted the change.
        assertEquals("Newpass456", account.password)
        assertFalse(AppUtils.isLoggedIn())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun wrongCurrentPasswordShowsTheServersMessageAndKeepsThePassword() {
        val account = TestApp.signIn("ann@example.com", "Secret123")
        val screen = change("Wrong1234", "Newpass456")
        // Waits for any toast, then checks its exact text against the server's message.
        TestApp.until(what = "error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals("Secret123", account.password)
        assertTrue(AppUtils.isLoggedIn())
        assertFalse(screen.isFinishing)
        // Null means no activity was started, so the user stays on this screen.
        assertNull(TestApp.nextStarted())
    }

    @Test
    fun newPasswordNeedsADigitALowerAndAnUpperCaseLetter() {
        TestApp.signIn("ann@example.com", "Secret123")
        val screen = TestApp.open<PasswordActivity>("/router/changePassword").get()
        screen.binding.originalPasswordInput.setText("Secret123")
        // Each weak password fails in one way: no upper case, no lower case, no digit, and "Np4"
        // has all three kinds but is too short. The string is used as the assertion message.
        for (weak in listOf("newpass456", "NEWPASS456", "Newpassword", "Np4")) {
            screen.binding.newPasswordInput.setText(weak)
            // No idle runs between setText and the check, so the button's state must follow the
            // text at once.
            assertFalse(weak, screen.binding.submitButton.isEnabled)
        }
        screen.binding.newPasswordInput.setText("Newpass456")
        assertTrue(screen.binding.submitButton.isEnabled)
    }
}
