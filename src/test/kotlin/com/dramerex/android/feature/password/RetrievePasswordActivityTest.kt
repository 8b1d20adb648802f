/*
 * Resets a password end to end. An email account is created in the store, the retrieve screen
 * sends a code, the verification screen takes the code, and the reset screen sets the new
 * password. Each next screen is launched by hand from the intent the previous one started.
 */
package com.dramerex.android.feature.password

import android.view.View
import android.widget.EditText
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A forgotten password: a code sent to the email, checked on the verification screen, then a new password. */
@RunWith(RobolectricTestRunner::class)
class RetrievePasswordActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    @Test
    fun passwordIsResetWithTheEmailedCode() {
        val account = synchronized(Backend.store()) {
            // The account is created under the store's lock, with a password that the reset will
            // replace.
            Backend.store().createAccount().apply { email = "ann@example.com"; password = "Secret123"; registerType = "EMAIL" }
        }
        // The static launcher starts the intent, and the screen is then launched from that intent
        // on the next line.
        RetrievePasswordActivity.launch("EMAIL", false)
        val retrieve = TestApp.launch<RetrievePasswordActivity>(TestApp.nextStarted()!!).get()
        retrieve.findViewById<EditText>(R.id.etEmail).setText("ann@example.com")
        TestApp.tap(retrieve.findViewById<View>(R.id.btnSend))

        val verification = TestApp.launch<VerificationActivity>(TestApp.started("verification opened")).get()
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode("ann@example.com"))
        val toReset = TestApp.started("reset opened")
        assertEquals(ResetPasswordActivity::class.java.name, toReset.component?.className)

        val reset = TestApp.launch<ResetPasswordActivity>(toReset).get()
        reset.findViewById<EditText>(R.id.etPassword).setText("Newpass456")
        TestApp.tap(reset.findViewById<View>(R.id.btnFinish))
        TestApp.until(what = "password reset") { account.password == "Newpass456" }
        // Once the reset is done, all three screens must close, not only the reset screen.
        TestApp.until(what = "screens closed") { reset.isFinishing && retrieve.isFinishing }
        assertTrue(verification.isFinishing)
    }
}
