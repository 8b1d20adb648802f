/*
 * Drives LoginActivity against accounts and codes kept by the Backend store. Each test opens the
 * screen by route, fills or taps its views, and polls for the outcome: an activity started (read
 * one at a time with nextStarted), a toast, or a saved preference. Screens started from the login,
 * such as verification and the area code picker, are launched by hand from their intents. The
 * saved auth token is mapped back through the store to confirm which account is signed in.
 */
package com.dramerex.android.feature.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import app.helper.PreferencesStore
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.R
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.TestApp
import com.dramerex.android.event.OnTwitchTokenCode
import com.dramerex.android.feature.login.third.ThirdLoginBindActivity
import com.dramerex.android.feature.login.areacode.AreaCodeActivity
import com.dramerex.android.feature.login.areacode.AreaCodeAdapter
import com.dramerex.android.feature.verification.VerificationActivity
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Log-in on the stand-in: the right password signs in, a wrong one shows the server's message; a
 * Twitch sign-in of no account opens the bind screen with the Twitch user id; opened from the
 * welcome screen, the device's first open is reported and remembered.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun startBackend() {
        TestApp.start()
    }

    /**
     * Creates an email-registered account under the store's lock; apply returns the account
     * itself.
     */
    private fun registered(email: String, password: String): Account = synchronized(Backend.store()) {
        Backend.store().createAccount().apply {
            this.email = email
            this.password = password
            registerType = "EMAIL"
        }
    }

    /**
     * Fills both fields and taps log-in without waiting; callers poll for whatever follows.
     */
    private fun logIn(email: String, password: String): LoginActivity {
        val login = TestApp.open<LoginActivity>("/router/login").get()
        login.binding.etLoginEmail.setText(email)
        login.binding.etLoginPassword.setText(password)
        TestApp.tap(login.binding.btnLogin)
        return login
    }

    @Test
    fun passwordLogInStoresTheUserAndOpensMain() {
        val account = registered("ann@example.com", "secret123")
        val login = logIn("ann@example.com", "secret123")
        // Each poll takes one started intent, so any earlier ones are skipped until MainActivity's
        // intent comes up.
        TestApp.until(what = "main opened") { TestApp.nextStarted()?.component?.className == MainActivity::class.java.name }
        assertEquals(account.id, AppUtils.currentUser.userId)
        // The token the app saved must map back to the same account in the store.
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        registered("ann@example.com", "secret123")
        val login = logIn("ann@example.com", "wrong123")
        TestApp.until(what = "error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast())
        // No screen was started after the failed log-in.
        assertNull(TestApp.nextStarted())
        assertTrue(!login.isFinishing)
    }

    @Test
    fun phoneCodeLogInOpensVerificationThenMain() {
        val login = TestApp.open<LoginActivity>("/router/login").get()
        TestApp.tap(login.binding.moreOptions)
        // Picks phone in the other-way dialog and then the one-time code mode, before the number
        // is typed.
        TestApp.tap(login.loginOtherWayDialog.findView<View>(R.id.loginPhone))
        TestApp.tap(login.binding.tvLoginOTP)
        login.binding.etPhone.setText("5550100")
        TestApp.tap(login.binding.btnLogin)
        // Built the same way the app joins area code and number, so lastCode and byLoginKey below
        // find this phone.
        val phone = login.loginPhoneAreaCode + "5550100"
        var toCode: Intent? = null
        TestApp.until(what = "verification opened") { TestApp.nextStarted()?.also { toCode = it } != null }
        // the loading shown for the code request ends once the code is sent
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val verification = TestApp.launch<VerificationActivity>(toCode!!).get()
        // Feeds the view the code the Backend last sent to this phone, as if typed in full.
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode(phone))
        TestApp.until(what = "main opened") { TestApp.nextStarted()?.component?.className == MainActivity::class.java.name }
        // The phone log-in made or found an account keyed by the full phone; its id must match the
        // token's.
        val account = synchronized(Backend.store()) { Backend.store().byLoginKey(phone) }
        assertEquals(account.id, Backend.store().accountOfToken(AppUtils.authToken)?.id)
    }

    @Test
    fun areaCodePickedIsUsedForThePhoneLogIn() {
        val login = TestApp.open<LoginActivity>("/router/login").get()
        TestApp.tap(login.binding.moreOptions)
        TestApp.tap(login.loginOtherWayDialog.findView<View>(R.id.loginPhone))
        TestApp.idle(100)
        TestApp.tap(login.binding.tvPhoneAreaCode)
        // The picker the tap started is launched from its intent by hand.
        val picker = TestApp.launch<AreaCodeActivity>(TestApp.nextStarted()!!).get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        val codes = (list.adapter as AreaCodeAdapter).data
        // first() throws if no entry has country code GB.
        val position = codes.indices.first { codes[it].countryCode == "GB" }
        // Scrolls first so the row at that position is laid out before shownRow looks for it.
        list.scrollToPosition(position)
        TestApp.tap(TestApp.shownRow(list, position))
        TestApp.idle()
        // Collects every Toolbar under a view, depth-first, so the picker's confirm menu can be
        // reached.
        fun toolbars(v: View): List<Toolbar> = (if (v is Toolbar) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { toolbars(v.getChildAt(it)) } else emptyList())
        toolbars(picker.window.decorView).first().menu.performIdentifierAction(R.id.confirm, 0)
        // The text may carry a leading plus; it is trimmed before the comparison.
        assertEquals("44", login.binding.tvPhoneAreaCode.text.toString().trimStart('+'))
        assertEquals(login.binding.tvPhoneAreaCode.text.toString(), login.loginPhoneAreaCode)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun twitchSignInOfNoAccountOpensTheBindScreenWithTheTwitchId() {
        TestApp.open<LoginActivity>("/router/login").get()
        // What the Twitch sign-in page's redirect makes the browser post.
        EventBus.getDefault().post(OnTwitchTokenCode("tw-4821"))
        var bind: Intent? = null
        // A started intent of another class makes takeIf return null, so polling goes on to the
        // next one.
        TestApp.until(what = "bind screen opened") {
            TestApp.nextStarted()?.takeIf { it.component?.className == ThirdLoginBindActivity::class.java.name }?.also { bind = it } != null
        }
        assertEquals("tw-4821", bind!!.getStringExtra("thirdId"))
        assertEquals("TWITCH", bind!!.getStringExtra("thirdType"))
    }

    @Test
    fun openedFromWelcomeReportsTheDevicesFirstOpen() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Gives the device an id before the screen opens, for the first-open report.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        TestApp.open<LoginActivity>("/router/login") { it.withBoolean("isFromWelcome", true) }.get()
        // Polls the preference until it is true; a false default keeps the wait going until it is
        // written.
        TestApp.until(what = "first open recorded") { PreferencesStore.getBoolean(app, "meet_sp", "com.dramerex.first_open", false) }
    }
}
