/*
 * Walks through ordering from the confirm screen. The screen loads the seller's skill, a plus tap
 * raises the rounds, the pay button opens a payment dialog, and paying starts
 * PaymentResultActivity. The result page is then launched from that intent, and its two buttons
 * are checked to open the order detail and the chat.
 */
package com.dramerex.android.feature.order.confirm

import android.view.View
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.order.PaymentResultActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Placing an order: another user's skill, two rounds, paid from the buff balance, then the result page. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun ordersTwoRoundsAndPaysFromTheBalance() {
        val seller = OrdersSeed.account("seller@example.com", "Sela")
        val skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        val buyer = TestApp.signIn("buyer@example.com")
        OrdersSeed.credit(buyer, 2000)
        val confirm = TestApp.open<ConfirmOrderActivity>("/router/confirmOrder") {
            it.withParcelable("user", OrdersSeed.user(seller, buyer)).withInt("skillId", skillId)
        }.get()
        // The skill name showing means the skill has loaded and the prices are set.
        TestApp.until(what = "the skill") { confirm.binding.tvServiceName.text == "Duo ranked" }
        TestApp.tap(confirm.binding.btnPlus)
        // One plus tap makes two rounds: 2 × 500 = 1000, shown as "10.00".
        assertEquals("10.00", confirm.binding.tvTotalPrice.text.toString())

        TestApp.tap(confirm.binding.btnPay)
        // Looked up again on each poll: the first showing dialog that holds btnPayOrCharge.
        val pay = { ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<View>(R.id.btnPayOrCharge) } }
        TestApp.until(what = "the payment panel") { pay() != null }
        TestApp.tap(pay()!!)
        var result: android.content.Intent? = null
        // The started intent is kept as soon as the wait finds it, so the same intent is checked
        // and launched afterwards.
        TestApp.until(what = "the result page") { TestApp.nextStarted()?.also { result = it } != null }

        assertEquals(PaymentResultActivity::class.java.name, result!!.component!!.className)
        val order = OrdersSeed.order(result!!.getStringExtra("orderNo")!!)
        assertEquals(200, order["orderStatus"].asInt)
        assertEquals(2, order["num"].asInt)
        // The 2000 credit less the 1000 order leaves 1000. The order is stored with status 200 and
        // two rounds.
        assertEquals(1000L, OrdersSeed.balance(buyer))

        val page = TestApp.launch<PaymentResultActivity>(result!!).get()
        TestApp.tap(page.findViewById<View>(R.id.btnOrder))
        assertEquals(OrderDetailActivity::class.java.name, TestApp.started("the order").component!!.className)
        TestApp.tap(page.findViewById<View>(R.id.btnEpal))
        assertEquals(MessageDetailActivity::class.java.name, TestApp.started("the chat").component!!.className)
    }
}
