/*
 * Checks the orders tab screen, opened by route with an isBuyer flag, on two things: listing an
 * order from each side, and refunding from a row. start() seeds a 300-priced skill and credits the
 * buyer 1000, which is enough for the one order each test seeds.
 */
package com.dramerex.android.feature.order

import backend.Account
import backend.OrdersSeed
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order list: an order placed shows in the buyer's orders and, switched to seller, in the seller's; a completed one is refunded from the buyer's. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabActivityTest {
    private lateinit var seller: Account
    private var skillId = 0
    private lateinit var buyer: Account

    @Before
    fun start() {
        TestApp.start()
        seller = OrdersSeed.account("seller@example.com", "Sela")
        skillId = OrdersSeed.skill(seller, 2, "Coaching", 300L)
        buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
    }

    /**
     * Opens the screen and returns the OrdersFragment showing tab 0. The page is looked up again
     * on each check because the fragments may not exist yet. The wait holds until the list has at
     * least one order, so an empty list never passes.
     */
    private fun firstTab(isBuyer: Boolean): OrdersFragment {
        val tabs = TestApp.open<OrdersTabActivity>("/router/orders") { it.withBoolean("isBuyer", isBuyer) }.get()
        val page = { tabs.supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().first { it.currentTab == 0 } }
        TestApp.until(what = "the first page of orders") { page().adapter.data.isNotEmpty() }
        return page()
    }

    private fun listed(isBuyer: Boolean): List<String?> = firstTab(isBuyer).adapter.data.map { it.orderNo }

    @Test
    fun anOrderShowsInTheBuyersAndTheSellersLists() {
        val orderNo = OrdersSeed.paidOrder(buyer, skillId)

        assertEquals(listOf(orderNo), listed(isBuyer = true))
        OrdersSeed.actAs(seller)
        // Switching to the seller before opening the screen makes the same order show on the
        // seller's side.
        assertEquals(listOf(orderNo), listed(isBuyer = false))
    }

    @Test
    fun aCompletedOrderIsRefundedFromTheBuyersList() {
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skillId)

        val page = firstTab(isBuyer = true)
        // Taps the refund button on the shown row, then waits for the backend to record
        // applyStatus 10 for the order.
        TestApp.tap(TestApp.shownRow(page.binding.recyclerView).findViewById(com.dramerex.android.R.id.btnRefund))
        TestApp.until(what = "refund asked") { OrdersSeed.order(orderNo)["applyStatus"].asInt == 10 }
    }
}
