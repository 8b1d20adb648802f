/*
 * Checks the contribution ranking end to end: the test writes bills for two accounts straight into
 * the backend store, hosts RankingFragment in a bare AppCompatActivity and reads what its
 * RecyclerView adapter holds. The list fills asynchronously, so the test waits for two rows before
 * comparing the order and amounts. It also checks that the header shows the signed-in user's own
 * amount.
 */
package com.dramerex.android.feature.rank

import androidx.appcompat.app.AppCompatActivity
import backend.Backend
import backend.WalletArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Rankings: the users ranked by what the stand-in's bills hold, the signed-in user's own row on top. */
@RunWith(RobolectricTestRunner::class)
class RankingFragmentTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun contributionRankingListsTheUsers() {
        val me = TestApp.signIn()
        val store = Backend.store()
        // Direct store edits are made while holding the store's monitor, as every test here does
        // before the screens start reading it.
        val other = synchronized(store) {
            val other = store.createAccount()
            // Each account gets a CHARGE of 1000 and an ORDER bill. The expected amounts are 500
            // and 300, so only the ORDER bills count toward the ranking and the 1000 charges never
            // do.
            WalletArea.addBill(store, other.id, false, "CHARGE", "Charge", 1000, true)
            WalletArea.addBill(store, other.id, false, "ORDER", "Order", 500, false)
            WalletArea.addBill(store, me.id, false, "CHARGE", "Charge", 1000, true)
            WalletArea.addBill(store, me.id, false, "ORDER", "Order", 300, false)
            other
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RankingFragment.newInstance(2)
        // commitNow attaches the fragment synchronously, so requireView can be called right after
        // this line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The view and adapter are looked up again on every call, so each poll and assertion sees
        // whatever adapter the list holds at that moment.
        val list = { fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter as RankingListAdapter }
        TestApp.until(what = "the ranking") { list().data.size == 2 }
        // Highest amount first: the other account with 500 ranks above the signed-in user with
        // 300.
        assertEquals(listOf(other.id to 500, me.id to 300), list().data.map { it.userId to it.amount })
        // The signed-in user's row on top shows their own amount, 300, not the leader's 500.
        assertEquals("300", fragment.requireView().findViewById<android.widget.TextView>(R.id.tvRankNum).text.toString())
    }
}
