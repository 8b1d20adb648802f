/*
 * Drives AccountActivity against the Backend store as a user would: each test signs a user in,
 * opens the screen through its route and taps real views. Binding a phone runs through
 * RetrievePasswordActivity and then VerificationActivity, and deleting the account runs through a
 * popup menu, a confirm dialog and VerificationActivity. Codes are read from Backend rather than
 * typed. Checks poll with TestApp.until, because answers arrive on the app's request threads and
 * only land while the main looper runs.
 */
package com.dramerex.android.feature.account

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.model.user.AppUtils
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.password.RetrievePasswordActivity
import com.dramerex.android.feature.verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The account screen on the stand-in: bindings listed, a phone bound and unbound with codes, the account deleted. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    @Before
    fun startBackend() {
        // Empties the backend, stored preferences and shared statics, so no sign-in or screen from
        // the previous test leaks into this one.
        TestApp.start()
    }

    /**
     * Waits for the app to start VerificationActivity, creates it and calls onComplete as if all
     * digits had been entered. The key must match what the code was sent to: the prefixed phone
     * number for binding, the email for deletion.
     */
    private fun enterCode(key: String) {
        val verification = TestApp.launch<VerificationActivity>(TestApp.started("verification opened")).get()
        verification.onComplete(verification.binding.verificationCodeView, Backend.lastCode(key))
    }

    /** Taps the item of the shown popup menu's list, as a finger would. */
    private fun tapMenuItem(id: Int) {
        // A popup menu lives in a window of its own, outside the activity's decor view, so the
        // root views of all windows are read from WindowManagerGlobal's private list.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun lists(v: View): List<ListView> = (if (v is ListView) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        // The popup is taken to be the last ListView across those roots; this throws if no list is
        // shown.
        val list = roots.flatMap { lists(it) }.last()
        // This throws NoSuchElementException when no item carries the id; the click goes through
        // the list's item-click path with no row view.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun phoneIsBoundAndUnboundWithCodes() {
        val account = TestApp.signIn("ann@example.com", "Secret123")
        val screen = TestApp.open<AccountActivity>("/router/account").get()
        // Email text showing the account's email marks the bindings as loaded; the phone row still
        // shows the not-bound text because the new account has no mobile.
        TestApp.until(what = "bindings listed") { screen.binding.email.text.toString() == "ann@example.com" }
        assertEquals(screen.getString(R.string.not_bind_phone), screen.binding.phone.text.toString())

        TestApp.tap(screen.binding.phoneBind)
        val bind = TestApp.launch<RetrievePasswordActivity>(TestApp.nextStarted()!!).get()
        bind.findViewById<EditText>(R.id.etPhone).setText("5550100")
        TestApp.tap(bind.findViewById<View>(R.id.btnSend))
        // The key is the screen's phoneCode prefix followed by the typed digits, e.g. a prefix P
        // gives "P5550100".
        val phone = bind.phoneCode + "5550100"
        enterCode(phone)
        // The backend stores, and the screen later shows, the normalized form of that key, not the
        // raw string.
        TestApp.until(what = "phone bound") { account.mobile == backend.Store.normKey(phone) }
        TestApp.until(what = "phone listed") { screen.binding.phone.text.toString() == backend.Store.normKey(phone) }

        // On a bound phone the same button unbinds, after a confirm dialog and a code sent to the
        // same phone.
        TestApp.tap(screen.binding.phoneBind)
        confirm()
        enterCode(phone)
        TestApp.until(what = "phone unbound") { account.mobile == null }
        TestApp.until(what = "phone unlisted") { screen.binding.phone.text.toString() == screen.getString(R.string.not_bind_phone) }
    }

    @Test
    fun accountIsDeletedWithTheEmailedCode() {
        val account = TestApp.signIn("ann@example.com", "Secret123")
        val screen = TestApp.open<AccountActivity>("/router/account").get()
        // The menu is opened only after the current user's registerType reads "E".
        TestApp.until(what = "user loaded") { AppUtils.currentUser.registerType == "E" }
        TestApp.tap(screen.binding.accountMenu)
        // Lets the popup window attach before its list is searched.
        TestApp.idle()
        tapMenuItem(R.id.delete_account)
        confirm()
        enterCode("ann@example.com")
        // The lookup holds the store's lock because backend threads change accounts.
        TestApp.until(what = "account deleted") { synchronized(Backend.store()) { Backend.store().account(account.id) } == null }
        TestApp.until(what = "logged out") { !AppUtils.isLoggedIn() }
        // The email no longer resolves to any login either.
        assertNull(Backend.store().byLoginKey("ann@example.com"))
        assertFalse(AppUtils.isLoggedIn())
    }
}
