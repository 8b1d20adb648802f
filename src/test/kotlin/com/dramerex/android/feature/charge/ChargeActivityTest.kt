/*
 * Tests ChargeActivity against the wallet area of the test backend, reading that state while
 * holding the store's lock. One test checks the product list and a purchase that billing answers
 * with the connection toast, which leaves the order UNPAID with no receipt. Another puts a
 * failed-charge receipt into preferences before opening the screen, so it is retried and kept. A
 * third drops the account's tokens and expects the login screen with the expiry toast.
 */
package com.dramerex.android.feature.charge

import android.view.View
import android.widget.TextView
import app.helper.PreferencesStore
import backend.Backend
import backend.WalletArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import com.dramerex.android.feature.login.LoginActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The charge screen: products from the stand-in, a purchase that billing leaves unpaid, the failed-charge cache. */
@RunWith(RobolectricTestRunner::class)
class ChargeActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun chargeMakesAnOrderAndEndsUnpaid() {
        val me = TestApp.signIn()
        val activity = TestApp.open<ChargeActivity>("/router/charge").get()
        // The backend is expected to offer four products.
        TestApp.until(what = "the products") { activity.adapter.data.size == 4 }
        // Adapter positions are offset by the header count, so headerLayoutCount + 1 is the second
        // product.
        val second = { activity.binding.recyclerview.findViewHolderForAdapterPosition(activity.adapter.headerLayoutCount + 1) }
        TestApp.until(what = "the second product's row") { second() != null }
        TestApp.tap(second()!!.itemView)
        // In the app's night theme the chosen product's amount stands out from its ground.
        val chosen = second()!!.itemView
        assertTrue(TestApp.readable(chosen.findViewById<TextView>(R.id.tvBuff), chosen.findViewById<View>(R.id.layoutContainer)))
        TestApp.tap(activity.binding.btnPay)
        TestApp.until(what = "the billing answer") {
            ShadowToast.getTextOfLatestToast() == "Please check connection of Google Account"
        }
        // Paying made one order, for buff_500, which stayed UNPAID. No receipt reached the backend
        // and the balance still reads 0.00.
        assertEquals(listOf("buff_500:UNPAID"), synchronized(Backend.store()) { WalletArea.orderStatuses(Backend.store(), me.id) })
        assertTrue(synchronized(Backend.store()) { WalletArea.receipts(Backend.store()) }.isEmpty())
        assertEquals("0.00", activity.headerView.binding.tvBalance.text.toString())
    }

    @Test
    fun keptReceiptIsRetriedAndKeptWhileRefused() {
        TestApp.signIn()
        // A receipt in the form the app keeps after a failed charge. It is stored as a JSON list
        // under meet_sp and com.dramerex.failed_charge.
        val kept = ValidateTransactionDTO().apply {
            tradeNo = "C1"
            productId = "buff_100"
            receipt = "purchase-token"
        }
        PreferencesStore.putString(TestApp.app, "meet_sp", "com.dramerex.failed_charge", Gson().toJson(listOf(kept)))
        TestApp.open<ChargeActivity>("/router/charge")
        // Opening the screen retries the kept receipts, and the backend receives one carrying the
        // same tradeNo and token.
        TestApp.until(what = "the retried receipt") { synchronized(Backend.store()) { WalletArea.receipts(Backend.store()) }.size == 1 }
        val sent = synchronized(Backend.store()) { WalletArea.receipts(Backend.store()) }[0]
        assertEquals("C1", sent.get("tradeNo").asString)
        assertEquals("purchase-token", sent.get("receipt").asString)
        TestApp.idle(500)
        val left = PreferencesStore.getStringWithDefault(TestApp.app, "meet_sp", "com.dramerex.failed_charge", "")
        // The retry was refused, so the kept list still holds its single entry.
        assertEquals(1, Gson().fromJson(left, Array<ValidateTransactionDTO>::class.java).size)
    }

    @Test
    fun expiredSignInOpensLogin() {
        val me = TestApp.signIn()
        // Dropping the account's tokens makes the screen's next request meet an expired sign-in.
        synchronized(Backend.store()) { Backend.store().dropTokens(me, null) }
        TestApp.open<ChargeActivity>("/router/charge")
        val started = ArrayList<String>()
        TestApp.until(what = "the log-in screen") {
            // Every intent started while waiting is drained into started, so the login screen is
            // found even if others start first.
            generateSequence { TestApp.nextStarted() }.forEach { started.add(it.component?.className.orEmpty()) }
            LoginActivity::class.java.name in started
        }
        assertEquals("Your login has expired, please log in again", ShadowToast.getTextOfLatestToast())
    }
}
