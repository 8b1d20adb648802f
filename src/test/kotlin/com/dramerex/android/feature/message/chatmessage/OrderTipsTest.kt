/*
 * Drives order status changes through the app's OrderApi against seeded backend data and checks
 * the tips that reach the order conversation list or the chat, along with what happens to orders
 * left past their time. setUp starts the app, creates a buyer with credit and a seller who owns
 * one priced skill, and leaves the app acting as the seller. Every API call goes out as whoever
 * OrdersSeed.actAs last chose, so each buyer step is wrapped in a switch to the buyer and back.
 * openOrderList must come before the order whose tip a test waits for, so the list is already
 * listening.
 */
package com.dramerex.android.feature.message.chatmessage

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.ApiClient
import app.account.OrderApi
import backend.Account
import backend.OrderTipsSeed
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.feature.message.MessageFragment
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The IM tips the stand-in sends as an order's status moves, as the order conversation list and the
 * chat show them; and orders left unpaid or pending past their time, cancelled when next read.
 */
@RunWith(RobolectricTestRunner::class)
class OrderTipsTest {
    private lateinit var seller: Account
    private lateinit var buyer: Account
    /**
     * Set in setUp from the seeded skill; paidOrder and the unpaid test both order it by this id.
     */
    private var skillId = 0

    @Before
    fun setUp() {
        TestApp.start()
        buyer = OrdersSeed.account("buyer@example.com", "Bea")
        // The expiry test expects this same 1000 balance once the paid order has lapsed.
        OrdersSeed.credit(buyer, 1000)
        // Signed in last, so the app's session belongs to the seller when each test begins.
        seller = TestApp.signIn("seller@example.com")
        // The seller's only skill, priced 500, is the product every order here is placed on.
        skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
    }

    /** The messages tab hosted alone, then IM sign-in as the main screen does it; the order conversations. */
    private fun openOrderList(): ChatMessageFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commitNow()
        TestApp.idle()
        val lists = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChatMessageFragment>()
        // The messages tab holds two ChatMessageFragment lists, told apart by orderMode; this one
        // is the plain chats list.
        val chats = lists.first { !it.orderMode }
        // The wait below compares by reference, so it ends only once the adapter has been handed a
        // new list, not when the old one changes.
        val before = chats.chatAdapter.data
        TestApp.signInIm()
        // The chats list watches for messages once its first load is in; a tip sent before that is
        // only seen at the reload three seconds on.
        TestApp.until(5000, "chats loaded") { chats.chatAdapter.data !== before }
        // Tests watch the order list, which is the other fragment of the pair.
        return lists.first { it.orderMode }
    }

    /** The buyer's order, placed and paid through the app's OrderApi; the app acts as the seller again. */
    private fun paidOrder(): String = OrdersSeed.paidOrder(buyer, skillId).also { OrdersSeed.actAs(seller) }

    /**
     * Polls for up to 5000 ms until the text appears anywhere in the list's view tree; the text
     * also serves as the wait's label.
     */
    private fun shows(list: ChatMessageFragment, text: String) =
        TestApp.until(5000, text) { TestApp.texts(list.requireView()).contains(text) }

    @Test
    fun orderListShowsTheTipOfEachStatus() {
        val list = openOrderList()
        // Placed after the list is open, so its new-order tip arrives while the list is watching.
        val orderNo = paidOrder()
        shows(list, "[System]: New order")
        // A single DTO carrying only the order number serves both status calls below.
        val dto = SimpleOrderDTO().also { it.orderNo = orderNo }
        val api = ApiClient.createService(OrderApi::class.java)
        // Made as the seller, since setUp and paidOrder leave the app acting as the seller.
        api.confirmReceipt(dto).blockingFirst()
        shows(list, "[System]: Waiting for client to start")
        // Starting the service is the buyer's step, so the identity is switched for that one call
        // and then restored for the reads that follow.
        OrdersSeed.actAs(buyer)
        api.startService(dto).blockingFirst()
        OrdersSeed.actAs(seller)
        shows(list, "[System]: Order started")
    }

    @Test
    fun chatShowsTheTipOfACancelledOrder() {
        val orderNo = paidOrder()
        OrdersSeed.actAs(buyer)
        // The buyer cancels the paid order before any screen is open, so the tip is already stored
        // when the chat loads.
        ApiClient.createService(OrderApi::class.java).cancelWaitOrders(SimpleOrderDTO().also { it.orderNo = orderNo }).blockingFirst()
        OrdersSeed.actAs(seller)
        // Called only for the IM sign-in it performs; the returned list is not used.
        openOrderList()
        val chat = TestApp.open<MessageDetailActivity>("/router/messageDetail") {
            // The chat is found by the buyer's user id; accountId is passed empty.
            it.withInt("userId", buyer.id).withString("accountId", "")
        }.get()
        TestApp.until(5000, "tip row") { TestApp.texts(chat).contains("Order canceled by client") }
    }

    @Test
    fun pendingOrderPastItsTimeExpiresWhenRead() {
        val list = openOrderList()
        val orderNo = paidOrder()
        shows(list, "[System]: New order")
        // Pushes the order past its time; nothing is cancelled until the order is next read.
        OrderTipsSeed.overdue(orderNo)
        // Reading the order here is what moves it on; the test expects status 700 and the buyer's
        // 1000 back in full.
        assertEquals(700, OrdersSeed.order(orderNo)["orderStatus"].asInt)
        assertEquals(1000L, OrdersSeed.balance(buyer))
        shows(list, "[System]: Order expired")
    }

    @Test
    fun unpaidOrderPastItsTimeIsCancelled() {
        OrdersSeed.actAs(buyer)
        val api = ApiClient.createService(OrderApi::class.java)
        val serviceId = OrdersSeed.skills(seller).single()["serviceId"].asInt
        // The order is placed but never paid, so the overdue path taken is the unpaid one.
        val orderNo = api.addOrder(OrderDTO().also { it.productId = skillId; it.serviceId = serviceId })
            .blockingFirst().data!!.orderNo!!
        OrderTipsSeed.overdue(orderNo)
        // Opening the detail as the buyer reads the overdue order, which is the read that cancels
        // it.
        val detail = TestApp.open<OrderDetailActivity>("/router/orderDetail") {
            it.withString("orderNo", orderNo).withBoolean("isBuyer", true)
        }.get()
        // Compares against the string resource rather than literal text, so the check follows
        // whatever the label resource holds.
        val canceled = detail.getString(R.string.order_status_canceled)
        TestApp.until(5000, "canceled") { detail.findViewById<TextView>(R.id.tvOrderStatus).text == canceled }
        // The backend record must agree with the screen, at status 600.
        assertEquals(600, OrdersSeed.order(orderNo)["orderStatus"].asInt)
    }
}
