/*
 * Fills one signed-in user's wallets with bills through WalletArea.addBill, then opens the
 * ordersTab route and reads the WalletFragment of each tab. The expected counts show that the
 * third argument picks the wallet: bills with false land in buff and bills with true land in
 * e-coin. Amounts are in cents. The expected balance shows that the last argument decides whether
 * a bill adds or subtracts: 1500 in and 250 out leave 12.50.
 */
package com.dramerex.android.feature.wallet

import backend.Backend
import backend.WalletArea
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet tabs: each wallet's balance and bills as the stand-in keeps them. */
@RunWith(RobolectricTestRunner::class)
class WalletTabActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun buffTabShowsBalanceTotalsAndBills() {
        val me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) {
            WalletArea.addBill(store, me.id, false, "CHARGE", "Charge", 1500, true)
            WalletArea.addBill(store, me.id, false, "ORDER", "Order with an e-pal", 250, false)
            WalletArea.addBill(store, me.id, true, "GIFT", "Gift received", 700, true)
        }
        val activity = TestApp.open<WalletTabActivity>("/router/ordersTab").get()
        val buff = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().first { it.isBuff }
        TestApp.until(what = "the buff bills") { buff.adapter.data.size == 2 }
        TestApp.until(what = "the balance") { buff.binding.headerWalletGroup.balanceText.text.toString() == "12.50" }
        // The newest bill comes first: Order was added after Charge yet is listed before it.
        assertEquals(listOf("Order with an e-pal", "Charge"), buff.adapter.data.map { it.item })
        // Expenses count only the outgoing bill, 250 cents, shown as 2.50.
        assertEquals(activity.getString(com.dramerex.android.R.string.expenses_d, "2.50"), buff.binding.tvWalletInfoOut.text.toString())
    }

    @Test
    fun eCoinTabShowsTheECoinWallet() {
        val me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) {
            WalletArea.addBill(store, me.id, false, "CHARGE", "Charge", 1500, true)
            WalletArea.addBill(store, me.id, true, "GIFT", "Gift received", 700, true)
        }
        val activity = TestApp.open<WalletTabActivity>("/router/ordersTab") { it.withBoolean("goECoin", true) }.get()
        // goECoin set to true opens the second page, at index 1.
        assertEquals(1, activity.binding.viewPager.currentItem)
        val eCoin = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().first { !it.isBuff }
        TestApp.until(what = "the e-coin bills") { eCoin.adapter.data.size == 1 }
        // The e-coin wallet holds only the 700-cent gift, so its balance is 7.00.
        TestApp.until(what = "the e-coin balance") { eCoin.binding.headerWalletGroup.balanceText.text.toString() == "7.00" }
        assertEquals("Gift received", eCoin.adapter.data[0].item)
    }

    @Test
    fun billOpensItsDetail() {
        val me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) {
            WalletArea.addBill(store, me.id, false, "CHARGE", "Charge", 1000, true)
            WalletArea.addBill(store, me.id, false, "ORDER", "Order with an e-pal", 250, false)
        }
        val activity = TestApp.open<WalletTabActivity>("/router/ordersTab").get()
        val buff = activity.supportFragmentManager.fragments.filterIsInstance<WalletFragment>().first { it.isBuff }
        TestApp.until(what = "the buff bills") { buff.adapter.data.size == 2 }
        TestApp.idle(100)
        // headerLayoutCount is the adapter position of the first bill, after any header rows. The
        // idle before it lets the list lay out, because findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        TestApp.tap(buff.binding.recyclerview.findViewHolderForAdapterPosition(buff.adapter.headerLayoutCount)!!.itemView)
        val detail = TestApp.launch<TransationDetailActivity>(TestApp.nextStarted()!!).get()
        val shown = TestApp.texts(detail)
        assertEquals(true, "Order with an e-pal" in shown)
        // The tapped order's 250 cents show as 2.50 on the detail screen.
        assertEquals(true, "2.50" in shown)
    }
}
