package com.dramerex.android.feature.verification

import android.content.Intent
import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-up by email on the log-in screen, the code on the verification screen, then a later log-in with the password. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    private fun started(what: String): Intent {
        var intent: Intent? = null
        TestApp.until(what = what) { TestApp.nextStarted()?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun newUserRegistersLogsOutAndLogsInAgainWithThePassword() {
        val signUp = TestApp.open<LoginActivity>("/router/login").get()
        signUp.binding.signTitle.performClick()
        signUp.binding.etEmailSign.setText("new@example.com")
        signUp.binding.etPasswordSign.setText("Secret123")
        signUp.binding.btnSubmit.performClick()
        val toVerification = started("verification opened")
        assertEquals(VerificationActivity::class.java.name, toVerification.component?.className)

        val verification = TestApp.launch<VerificationActivity>(toVerification).get()
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode("new@example.com"))
        assertEquals(MainActivity::class.java.name, started("main opened").component?.className)
        val account = synchronized(Backend.store()) { Backend.store().byLoginKey("new@example.com") }
        assertEquals("Secret123", account.password)
        assertEquals(account.id, AppUtils.currentUser.userId)

        AppUtils.logout(TestApp.app)
        while (TestApp.nextStarted() != null) Unit
        assertFalse(AppUtils.isLoggedIn())
        val login = TestApp.open<LoginActivity>("/router/login").get()
        assertEquals("new@example.com", login.binding.etLoginEmail.text.toString())
        login.binding.etLoginPassword.setText("Secret123")
        login.binding.btnLogin.performClick()
        assertEquals(MainActivity::class.java.name, started("main opened again").component?.className)
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
    }
}
