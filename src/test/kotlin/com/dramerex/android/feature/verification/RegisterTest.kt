/*
 * Drives email sign-up against Backend. signUp fills in and submits the sign-up form on the log-in
 * screen. The verification screen is launched from the intent that this starts, and its onComplete
 * gets the code that Backend.lastCode reads back. The assertions then check the accounts and
 * tokens in Backend.store() against AppUtils' signed-in state.
 */
package com.dramerex.android.feature.verification

import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign-up by email on the log-in screen, the code on the verification screen, then a later log-in with the password. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    /**
     * Taps the sign-up title before filling in the sign-up fields, and taps tvLicense before
     * submitting. The password Secret123 clears the server's minimum of 6 characters.
     */
    private fun signUp(email: String): LoginActivity {
        val signUp = TestApp.open<LoginActivity>("/router/login").get()
        TestApp.tap(signUp.binding.signTitle)
        signUp.binding.etEmailSign.setText(email)
        signUp.binding.etPasswordSign.setText("Secret123")
        TestApp.tap(signUp.binding.tvLicense)
        TestApp.tap(signUp.binding.btnSubmit)
        return signUp
    }

    @Test
    fun newUserRegistersLogsOutAndLogsInAgainWithThePassword() {
        signUp("new@example.com")
        val toVerification = TestApp.started("verification opened")
        // The submit only asks for a code, so the next screen started is verification and not
        // main.
        assertEquals(VerificationActivity::class.java.name, toVerification.component?.className)

        val verification = TestApp.launch<VerificationActivity>(toVerification).get()
        // registerByPassword checks this code before it creates the account, so the account exists
        // only after this call.
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode("new@example.com"))
        assertEquals(MainActivity::class.java.name, TestApp.started("main opened").component?.className)
        // Reads under the store's lock, the same lock the test takes when it writes an account.
        val account = synchronized(Backend.store()) { Backend.store().byLoginKey("new@example.com") }
        // The account keeps the password exactly as it was sent, which the later log-in compares
        // against.
        assertEquals("Secret123", account.password)
        assertEquals(account.id, AppUtils.currentUser.userId)

        AppUtils.logout(TestApp.app)
        // Drains every intent started by the logout, so that started() below sees only the one the
        // log-in causes.
        while (TestApp.nextStarted() != null) Unit
        assertFalse(AppUtils.isLoggedIn())
        val login = TestApp.open<LoginActivity>("/router/login").get()
        assertEquals("new@example.com", login.binding.etLoginEmail.text.toString())
        login.binding.etLoginPassword.setText("Secret123")
        TestApp.tap(login.binding.btnLogin)
        assertEquals(MainActivity::class.java.name, TestApp.started("main opened again").component?.className)
        // The token the app now holds must map back to the same account, not to a new one.
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndRegistersNobody() {
        signUp("new@example.com")
        val verification = TestApp.launch<VerificationActivity>(TestApp.started("verification opened")).get()
        val code = Backend.lastCode("new@example.com")
        // Picks a code that can never match: if the real code is 000000, it sends 111111.
        verification.onComplete(verification.binding.verificationCodeView, if (code == "000000") "111111" else "000000")
        TestApp.until(what = "error toast") { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect or has expired" }
        // The code check comes before createAccount, so a wrong code leaves no account behind.
        assertNull(Backend.store().byLoginKey("new@example.com"))
        assertFalse(AppUtils.isLoggedIn())
    }

    @Test
    fun registeredEmailShowsTheServersMessageAndSendsNoCode() {
        // Creating the account with this email makes byLoginKey find it, and sendRegisterCode then
        // refuses before it calls sendCode.
        synchronized(Backend.store()) { Backend.store().createAccount().email = "ann@example.com" }
        signUp("ann@example.com")
        TestApp.until(what = "error toast") { ShadowToast.getTextOfLatestToast() == "This email is already registered" }
        assertNull(Backend.lastCode("ann@example.com"))
        // The refused request starts no verification screen.
        assertNull(TestApp.nextStarted())
    }

    @Test
    fun codeIsResentOnlyAfterTheMinuteCountdown() {
        signUp("new@example.com")
        val verification = TestApp.launch<VerificationActivity>(TestApp.started("verification opened")).get()
        val first = Backend.lastCode("new@example.com")
        TestApp.tap(verification.binding.resendCode)
        // Half a second into the countdown, the resend tap has not changed the code.
        TestApp.idle(500)
        assertEquals(first, Backend.lastCode("new@example.com"))

        // 61 000 ms passes the minute, and the label turns back to the resend text.
        TestApp.idle(61_000)
        assertEquals(verification.getString(com.dramerex.android.R.string.resend), verification.binding.tvResend.text.toString())
        TestApp.tap(verification.binding.resendCode)
        TestApp.until(what = "code resent") { Backend.lastCode("new@example.com") != first }
        // Only the newest code is checked, so completing with it registers the account.
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode("new@example.com"))
        TestApp.until(what = "registered") { Backend.store().byLoginKey("new@example.com") != null }
    }
}
