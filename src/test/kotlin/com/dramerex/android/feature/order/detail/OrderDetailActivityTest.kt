/*
 * Moves an order through the detail screen's actions from both sides, and pays a tip from that
 * screen. Each step opens the detail for one side, waits for the expected status text, taps the
 * action, confirms the dialog and waits for the stored status to change. OrdersSeed.actAs must
 * switch the side before the matching screen is opened.
 */
package com.dramerex.android.feature.order.detail

import android.content.DialogInterface
import android.view.View
import backend.Account
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** The order detail: the seller accepts a paid order, the buyer starts and finishes it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /**
     * Opens the detail for the given side and waits until the status label shows the given string
     * resource, which also shows that the order has loaded.
     */
    private fun open(orderNo: String, isBuyer: Boolean, status: Int): OrderDetailActivity {
        val detail = TestApp.open<OrderDetailActivity>("/router/orderDetail") {
            it.withString("orderNo", orderNo).withBoolean("isBuyer", isBuyer)
        }.get()
        val shown = detail.getString(status)
        TestApp.until(what = "the order's status") { detail.findViewById<android.widget.TextView>(R.id.tvOrderStatus).text == shown }
        return detail
    }

    /** Taps the action and confirms it, then waits for the order to reach the status. */
    private fun act(detail: OrderDetailActivity, button: Int, orderNo: String, status: Int) {
        TestApp.tap(detail.findViewById<View>(button))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.until(what = "status $status") { OrdersSeed.order(orderNo)["orderStatus"].asInt == status }
    }

    /** Sela's skill and a signed-in buyer with credit for it and a tip. */
    private fun seed(): Triple<Account, Int, Account> {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        val buyer = TestApp.signIn("buyer@example.com")
        // 1000 covers the 500 order and a 500 tip.
        OrdersSeed.credit(buyer, 1000)
        return Triple(seller, skillId, buyer)
    }

    @Test
    fun statusMovesThroughAcceptStartAndFinish() {
        val (seller, skillId, buyer) = seed()
        val orderNo = OrdersSeed.paidOrder(buyer, skillId)

        OrdersSeed.actAs(seller)
        // The seller accepts (300), then the buyer starts (400) and finishes (500). Each step
        // reopens the detail, so its buttons match the new status.
        act(open(orderNo, false, R.string.order_status_pending), R.id.btnAccept, orderNo, 300)
        OrdersSeed.actAs(buyer)
        act(open(orderNo, true, R.string.order_status_not_started), R.id.btnStart, orderNo, 400)
        act(open(orderNo, true, R.string.order_status_started), R.id.btnFinish, orderNo, 500)
        open(orderNo, true, R.string.order_status_completed)
        // A completed order's evaluateStatus is 10 before any rating.
        assertEquals(10, OrdersSeed.order(orderNo)["evaluateStatus"].asInt)
    }

    @Test
    fun aTipPresetPickedOnACompletedOrderIsPaid() {
        val (seller, skillId, buyer) = seed()
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skillId)
        val detail = open(orderNo, true, R.string.order_status_completed)
        // Here the 1000 credit minus the 500 order leaves 500.
        val before = OrdersSeed.balance(buyer)
        TestApp.tap(detail.findViewById<View>(R.id.btnTips))
        // The tip dialog fills in asynchronously, so the wait is for the third preset to exist.
        TestApp.until(what = "the tip presets") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layoutBuff3) != null }
        val tips = ShadowDialog.getLatestDialog()
        TestApp.idle(100)
        TestApp.tap(tips.findViewById(R.id.layoutBuff3))
        TestApp.tap(tips.findViewById(R.id.btnSubmit))
        // Picking the third preset and submitting must take exactly 500 from the balance.
        TestApp.until(what = "the tip paid") { OrdersSeed.balance(buyer) == before - 500 }
    }
}
