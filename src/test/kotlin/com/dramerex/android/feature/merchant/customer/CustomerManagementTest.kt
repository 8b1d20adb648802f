/*
 * Checks the seller's customer lists built from seeded orders: regulars come from completed orders
 * and guardians from buyers who paid the seller. start creates three accounts, completes one order
 * of 500 and leaves one of 300 paid and not accepted, then acts as the seller. The same
 * CustomerManagementFragment is reached both from CustomerManagementActivity, by tab position, and
 * from SelectFriendActivity at index 2, where its row button reads as an invite. rows waits for a
 * fragment's data and returns its list, and row takes a laid-out row by position.
 */
package com.dramerex.android.feature.merchant.customer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.knight.select.SelectFriendActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The seller's customers from the orders on the stand-in: the regulars are the buyers of completed
 * orders, whom the seller may chat with or invite to guard them; the guardians are the buyers who
 * paid the seller this week, with a way to invite more.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerManagementTest {
    private lateinit var seller: Account
    private lateinit var regular: Account
    /**
     * The buyer whose order is only paid, so the account counts for the guardians list and not for
     * the regulars.
     */
    private lateinit var payer: Account

    /** regular's order of 500 completed, payer's order of 300 paid and not yet accepted; the app acts as the seller. */
    @Before
    fun start() {
        TestApp.start()
        seller = OrdersSeed.account("seller@example.com", "Sela")
        regular = OrdersSeed.account("regular@example.com", "Rega")
        payer = OrdersSeed.account("payer@example.com", "Paya")
        val skill = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        OrdersSeed.credit(regular, 500)
        OrdersSeed.completedOrder(regular, seller, skill)
        OrdersSeed.credit(payer, 500)
        // A second skill of the seller, at 300, is the one the payer's order buys.
        OrdersSeed.paidOrder(payer, OrdersSeed.skill(seller, 2, "Unrated", 300L))
        // The seeding acts as several accounts; the app must end up acting as the seller.
        OrdersSeed.actAs(seller)
    }

    private fun rows(fragment: CustomerManagementFragment, what: String): RecyclerView {
        TestApp.until(5000, what) { fragment.adapter.data.isNotEmpty() }
        // The short idle gives the list time to lay out the rows the adapter just received.
        TestApp.idle(100)
        return fragment.requireView().findViewById(R.id.customerRecyclerView)
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, so the !! fails the test
     * there.
     */
    private fun row(list: RecyclerView, index: Int): View = list.layoutManager!!.findViewByPosition(index)!!

    @Test
    fun regularsListTheBuyerOfACompletedOrderAndItsChatOpens() {
        // Position 1 opens the regulars tab, which matches fragmentList[1].
        val screen = TestApp.open<CustomerManagementActivity>("/router/customerManagement") { it.withInt("position", 1) }.get()
        val regulars = screen.fragmentList[1] as CustomerManagementFragment
        val list = rows(regulars, "the regulars")
        // Only the buyer of the completed order is a regular; the paid order does not count.
        assertEquals(listOf(regular.id), regulars.adapter.data.map { it.userId })
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.itemCustomerOrderNum).text.toString())
        // The row's text must begin with the completed game's name.
        assertEquals(true, row(list, 0).findViewById<TextView>(R.id.itemCustomerContent).text.startsWith("Completed League of Legends"))

        TestApp.tap(row(list, 0).findViewById(R.id.itemCustomerChat))
        val chat = TestApp.nextStarted()!!
        // The class is matched by name ending, so the chat screen is identified without referring
        // to its class.
        assertEquals(true, chat.component!!.className.endsWith("MessageDetailActivity"))
        // The chat opens for the regular's user id; 0 is the default when the extra is missing.
        assertEquals(regular.id, chat.getIntExtra("userId", 0))
    }

    @Test
    fun guardiansListTheBuyersWhoPaidTheSellerByValueAndInviteMoreFromTheFriendsPicker() {
        val screen = TestApp.open<CustomerManagementActivity>("/router/customerManagement") { it.withInt("position", 2) }.get()
        val guardians = screen.fragmentList[2] as CustomerManagementFragment
        val list = rows(guardians, "the guardians")
        // Both buyers paid the seller, and the list is ordered by amount: 500 before 300.
        assertEquals(listOf(regular.id to 500, payer.id to 300), guardians.adapter.data.map { it.userId to it.guardTotalNum })
        assertEquals("500", row(list, 0).findViewById<TextView>(R.id.tvKnightValue).text.toString())

        TestApp.tap(guardians.requireView().findViewById(R.id.btnInviteKnights))
        // Inviting more guardians starts the friends picker.
        assertEquals(SelectFriendActivity::class.java.name, TestApp.nextStarted()!!.component!!.className)
    }

    @Test
    fun aRegularPickedToGuardIsInvitedAndTheirChatOpens() {
        val screen = TestApp.open<SelectFriendActivity>("/router/selectFriends").get()
        // In the friends picker the regulars list sits at index 2.
        val regulars = screen.fragmentList[2] as CustomerManagementFragment
        val list = rows(regulars, "the regulars")
        assertEquals(screen.getString(R.string.regulars), screen.binding.selectFriendTabLayout.getTabAt(2)!!.text.toString())
        // Here the row button reads as invite instead of chat.
        assertEquals(screen.getString(R.string.invite), row(list, 0).findViewById<TextView>(R.id.itemCustomerChat).text.toString())

        // Switches to the regulars page without animation, so the row is on screen when tapped.
        screen.binding.selectFriendViewpager.setCurrentItem(2, false)
        TestApp.tap(row(list, 0))
        TestApp.until(5000, "the chat opened") {
            // Each check takes one intent off the queue, so the wait goes on until the chat for
            // the regular turns up.
            TestApp.nextStarted()?.let { it.component?.className?.endsWith("MessageDetailActivity") == true && it.getIntExtra("userId", 0) == regular.id } == true
        }
    }
}
