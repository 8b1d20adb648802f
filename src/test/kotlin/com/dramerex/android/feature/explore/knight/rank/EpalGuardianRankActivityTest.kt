/*
 * Seeds a completed order plus a tip of 50, then opens the guardian ranking by route. It checks
 * that the seller is ranked by the order's charged price plus the tip. The 7-day list holds that
 * sum as guardTotalNum and the 30-day list as guardTotalMonthNum. The first row must also be
 * readable, and the ranking must show again after the activity is recreated.
 */
package com.dramerex.android.feature.explore.knight.rank

import android.widget.TextView
import app.account.ApiClient
import app.account.OrderApi
import backend.OrdersSeed
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guardian ranking: an e-pal ranks by the guard value buyers paid them, tips included. */
@RunWith(RobolectricTestRunner::class)
class EpalGuardianRankActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun aPaidOrderAndItsTipRankTheSellerByTheirGuardValue() {
        val seller = OrdersSeed.account("seller@example.com", "Seller")
        val buyer = OrdersSeed.account("buyer@example.com", "Buyer")
        val skill = OrdersSeed.skill(seller, 1, "Duo", 300L)
        OrdersSeed.approve(skill)
        OrdersSeed.credit(buyer, 10_000)
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skill)
        // blockingFirst makes the tip request finish before the ranking screen is opened.
        ApiClient.createService(OrderApi::class.java).addOrderReward(OrderTipDTO(50, orderNo)).blockingFirst()
        // Example: a priceReal of 300 gives an expected total of 350.
        val paid = OrdersSeed.order(orderNo)["priceReal"].asLong + 50

        val controller = TestApp.open<EpalGuardianRankActivity>("/router/epalGuardianRank")
        val screen = controller.get()
        TestApp.until(5000, "the 7-day ranking loaded") { screen.fragmentList[0].adapter.data.isNotEmpty() }
        val row = screen.fragmentList[0].adapter.data.single()
        // One buyer paid the seller, so guardianKnightNum is expected to be 1.
        assertEquals(listOf(seller.id, 1, paid, 1), listOf(row.userId, row.rank, row.guardTotalNum, row.guardianKnightNum))
        // The first place's row is readable: its rank stands out from the row's background.
        val shown = TestApp.shownRow(screen.fragmentList[0].requireView().findViewById(R.id.list))
        assertTrue(TestApp.readable(shown.findViewById(R.id.tv_epal_knight_rank), shown))
        TestApp.until(5000, "the 30-day ranking loaded") { screen.fragmentList[1].adapter.data.isNotEmpty() }
        assertEquals(paid, screen.fragmentList[1].adapter.data.single().guardTotalMonthNum)
        // a screen rebuilt (a turn) shows its ranking again
        controller.recreate()
        TestApp.until(5000, "the 7-day ranking shown again") { "Seller" in TestApp.texts(controller.get()) }
    }
}
