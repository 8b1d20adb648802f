/*
 * Writes a comment for a completed order on the comment screen, then opens the order's detail to
 * find the saved text there. The order is seeded through OrdersSeed with a 500 credit, which
 * exactly pays for one 500 order.
 */
package com.dramerex.android.feature.order.comment

import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rating a completed order: the buyer's comment is saved and shows on the order's detail. */
@RunWith(RobolectricTestRunner::class)
class OrderCommentActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun commentShowsOnTheOrder() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 500)
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skillId)

        val comment = TestApp.open<OrderCommentActivity>("/router/orderComment") {
            it.withString("orderNo", orderNo).withBoolean("isReview", true)
        }.get()
        comment.binding.orderCommentReview.setText("Carried me to gold, thanks")
        TestApp.tap(comment.binding.orderCommentSubmit)
        // The screen finishing is taken as the sign that the save has returned.
        TestApp.until(what = "the comment saved") { comment.isFinishing }

        val detail = TestApp.open<OrderDetailActivity>("/router/orderDetail") {
            it.withString("orderNo", orderNo).withBoolean("isBuyer", true)
        }.get()
        // The detail screen loads asynchronously, so the wait polls its texts. The record's
        // evaluateStatus must then be 20, where a just-completed order shows 10 in
        // OrderDetailActivityTest.
        TestApp.until(what = "the comment on the order") { "Carried me to gold, thanks" in TestApp.texts(detail) }
        assertTrue(OrdersSeed.order(orderNo)["evaluateStatus"].asInt == 20)
    }
}
