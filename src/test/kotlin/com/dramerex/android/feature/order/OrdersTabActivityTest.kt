package com.dramerex.android.feature.order

import backend.OrdersSeed
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order list: an order placed shows in the buyer's orders and, switched to seller, in the seller's. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    private fun listed(isBuyer: Boolean): List<String?> {
        val tabs = TestApp.open<OrdersTabActivity>("/router/orders") { it.withBoolean("isBuyer", isBuyer) }.get()
        val page = { tabs.supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().first { it.currentTab == 0 } }
        TestApp.until(what = "the first page of orders") { page().adapter.data.isNotEmpty() }
        return page().adapter.data.map { it.orderNo }
    }

    @Test
    fun anOrderShowsInTheBuyersAndTheSellersLists() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 2, "Coaching", 300L)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
        val orderNo = OrdersSeed.paidOrder(buyer, skillId)

        assertEquals(listOf(orderNo), listed(isBuyer = true))
        OrdersSeed.actAs(seller)
        assertEquals(listOf(orderNo), listed(isBuyer = false))
    }

    @Test
    fun aCompletedOrderIsRefundedFromTheBuyersList() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 2, "Coaching", 300L)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 1000)
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skillId)

        val tabs = TestApp.open<OrdersTabActivity>("/router/orders") { it.withBoolean("isBuyer", true) }.get()
        val page = tabs.supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().first { it.currentTab == 0 }
        TestApp.until(what = "the completed order listed") { page.adapter.data.isNotEmpty() }
        TestApp.tap(TestApp.shownRow(page.binding.recyclerView).findViewById(com.dramerex.android.R.id.btnRefund))
        TestApp.until(what = "refund asked") { OrdersSeed.order(orderNo)["applyStatus"].asInt == 10 }
    }
}
