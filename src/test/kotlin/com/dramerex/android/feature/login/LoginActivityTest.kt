package com.dramerex.android.feature.login

import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Log-in by email and password on the stand-in: the right password signs in, a wrong one shows the server's message. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    private fun registered(email: String, password: String): Account = synchronized(Backend.store()) {
        Backend.store().createAccount().apply {
            this.email = email
            this.password = password
            registerType = "EMAIL"
        }
    }

    private fun logIn(email: String, password: String): LoginActivity {
        val login = TestApp.open<LoginActivity>("/router/login").get()
        login.binding.etLoginEmail.setText(email)
        login.binding.etLoginPassword.setText(password)
        login.binding.btnLogin.performClick()
        return login
    }

    @Test
    fun passwordLogInStoresTheUserAndOpensMain() {
        val account = registered("ann@example.com", "secret123")
        val login = logIn("ann@example.com", "secret123")
        TestApp.until(what = "main opened") { TestApp.nextStarted()?.component?.className == MainActivity::class.java.name }
        assertEquals(account.id, AppUtils.currentUser.userId)
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        registered("ann@example.com", "secret123")
        val login = logIn("ann@example.com", "wrong123")
        TestApp.until(what = "error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast())
        assertNull(TestApp.nextStarted())
        assertTrue(!login.isFinishing)
    }
}
