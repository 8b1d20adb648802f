/*
 * Covers third-party sign-in for ids the Backend store has no binding for. signInWithGoogle calls
 * the presenter's loginThirdParty directly and returns the intent it starts: the bind screen for
 * an unknown id, main for a bound one. From the bind screen, a new account is created, or an
 * existing one is bound through BindActivity with its email and password. Either way the result is
 * checked on the account's bindings and on the saved token.
 */
package com.dramerex.android.feature.login.third

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.bind.BindActivity
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A third-party sign-in the stand-in does not know: the bind screen creates an account or binds an existing one; the next sign-in logs in. */
@RunWith(RobolectricTestRunner::class)
class ThirdLoginBindActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    /** The result path of a provider's sign-in on the log-in screen, up to the screen it opens. */
    private fun signInWithGoogle(id: String): Intent {
        val login = TestApp.open<LoginActivity>("/router/login").get()
        // The same id fills both of loginThirdParty's first two arguments.
        login.presenter.loginThirdParty(id, id, "GOOGLE")
        return TestApp.started("screen after the sign-in")
    }

    @Test
    fun newGoogleUserCreatesAnAccountAndLogsInNextTime() {
        val toBind = signInWithGoogle("g-1001")
        assertEquals(ThirdLoginBindActivity::class.java.name, toBind.component?.className)
        val screen = TestApp.launch<ThirdLoginBindActivity>(toBind).get()
        // Registering from the bind screen creates an account and signs it in.
        TestApp.tap(screen.findViewById<View>(R.id.accountRegister))
        assertEquals(MainActivity::class.java.name, TestApp.started("main opened").component?.className)
        val account = Backend.store().accountOfToken(AppUtils.authToken)!!
        // bindings maps each provider to the id it signed in with.
        assertEquals("g-1001", account.bindings["GOOGLE"])

        AppUtils.logout(TestApp.app)
        // Drains every started intent, so the next read belongs to the second sign-in.
        while (TestApp.nextStarted() != null) Unit
        // The now-bound id goes straight to main, with no bind screen.
        assertEquals(MainActivity::class.java.name, signInWithGoogle("g-1001").component?.className)
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
    }

    @Test
    fun googleSignInIsBoundToAnExistingAccountWithItsPassword() {
        val account = synchronized(Backend.store()) {
            Backend.store().createAccount().apply { email = "ann@example.com"; password = "Secret123"; registerType = "EMAIL" }
        }
        val screen = TestApp.launch<ThirdLoginBindActivity>(signInWithGoogle("g-2002")).get()
        TestApp.tap(screen.findViewById<View>(R.id.accountBind))
        // BindActivity is launched from the intent started by the bind tap.
        val bind = TestApp.launch<BindActivity>(TestApp.started("bind opened")).get()
        bind.findViewById<EditText>(R.id.bindEmail).setText("ann@example.com")
        bind.findViewById<EditText>(R.id.bindPassword).setText("Secret123")
        TestApp.tap(bind.findViewById<View>(R.id.bindPasswordBtn))
        assertEquals(MainActivity::class.java.name, TestApp.started("main opened").component?.className)
        // Read on the account object created above, so the binding has to land on that stored
        // instance.
        assertEquals("g-2002", account.bindings["GOOGLE"])
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
    }
}
