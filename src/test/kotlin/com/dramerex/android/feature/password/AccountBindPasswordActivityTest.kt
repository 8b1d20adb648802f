/*
 * Takes an account with no email or password through binding an email from the account screen. The
 * flow passes through the code screen, the verification screen and then the set-password screen.
 * The signed-in account is first edited in the backend store, and the test waits for the app's
 * user to reflect the edit before tapping.
 */
package com.dramerex.android.feature.password

import android.view.View
import android.widget.EditText
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.account.AccountActivity
import com.dramerex.android.feature.verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An account made by a third-party sign-in binds an email: after the code it sets its first password. */
@RunWith(RobolectricTestRunner::class)
class AccountBindPasswordActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    @Test
    fun thirdPartyAccountBindsAnEmailAndSetsAPassword() {
        val account = TestApp.signIn("ann@example.com", "unused")
        // The four fields are changed while holding the store's monitor, the same lock the other
        // tests take before touching the store.
        synchronized(Backend.store()) {
            account.email = null
            account.password = null
            account.registerType = "THIRD"
            account.bindings["GOOGLE"] = "g-3003"
        }
        val screen = TestApp.open<AccountActivity>("/router/account").get()
        // The app reports the stored type "THIRD" as "T", so this wait shows that the edited
        // account has reached the app.
        TestApp.until(what = "user loaded") { app.model.user.AppUtils.currentUser.registerType == "T" }
        TestApp.tap(screen.binding.emailBind)
        val bind = TestApp.launch<RetrievePasswordActivity>(TestApp.nextStarted()!!).get()
        bind.findViewById<EditText>(R.id.etEmail).setText("ann@example.com")
        TestApp.tap(bind.findViewById<View>(R.id.btnSend))
        val verification = TestApp.launch<VerificationActivity>(TestApp.started("verification opened")).get()
        // The completion callback is called directly with the code the backend last issued for the
        // address, in place of typing it.
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode("ann@example.com"))

        val toPassword = TestApp.started("set password opened")
        assertEquals(AccountBindPasswordActivity::class.java.name, toPassword.component?.className)
        val setPassword = TestApp.launch<AccountBindPasswordActivity>(toPassword).get()
        setPassword.findViewById<EditText>(R.id.etPwd).setText("Secret123")
        TestApp.tap(setPassword.findViewById<View>(R.id.confirm))
        // Binding must set both the account's email and the chosen password, and the account
        // screen must then list the email.
        TestApp.until(what = "email bound") { account.email == "ann@example.com" }
        assertEquals("Secret123", account.password)
        TestApp.until(what = "email listed") { screen.binding.email.text.toString() == "ann@example.com" }
    }
}
