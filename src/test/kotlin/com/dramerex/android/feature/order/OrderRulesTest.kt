package com.dramerex.android.feature.order

import app.account.ApiClient
import app.account.OrderApi
import app.ext.checkoutCashier
import backend.Account
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import com.dramerex.android.entity.response.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the order screens rest on, through the app's OrderApi on the stand-in: the price with a
 * coupon and a promo code, paying from the balance or not at all, who may move an order, and the
 * money going back on a cancel or a refund.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    private lateinit var seller: Account
    private lateinit var buyer: Account
    private var skillId = 0
    private val api get() = ApiClient.createService(OrderApi::class.java)

    @Before
    fun start() {
        TestApp.start()
        seller = OrdersSeed.account("seller@example.com", "Sela")
        skillId = OrdersSeed.skill(seller, 1, "Duo ranked", 500L)
        buyer = TestApp.signIn("buyer@example.com")
    }

    private fun add(num: Int = 1, couponId: Int? = null, promoCode: String? = null) = api.addOrder(OrderDTO().also {
        it.productId = skillId
        it.serviceId = OrdersSeed.skills(seller).single()["serviceId"].asInt
        it.num = num
        it.couponId = couponId
        it.promoCode = promoCode
    }).blockingFirst()

    private fun pay(order: Order, type: String = "BALANCE") = api.checkoutCashier(CheckOutDTO(type, "IAP", order.tradeNo!!)).blockingFirst()

    private fun dto(orderNo: String) = SimpleOrderDTO().also { it.orderNo = orderNo }

    private fun status(orderNo: String) = OrdersSeed.order(orderNo)["orderStatus"].asInt

    @Test
    fun couponAndPromoCodeComeOffThePriceAndTheCouponIsUsedOnce() {
        val coupon = OrdersSeed.coupon(buyer, 150)
        OrdersSeed.promoCode("SPRING", 100)
        val order = add(num = 2, couponId = coupon, promoCode = "spring").data!!
        assertEquals(1000L - 150 - 100, order.priceReal)
        assertEquals("USED", OrdersSeed.couponStatus(buyer, coupon))
        assertNotNull(add(couponId = coupon).errorCode)
        assertNotNull(add(promoCode = "NOPE").errorCode)
    }

    @Test
    fun aShortBalanceOrAStorePaymentLeavesTheOrderUnpaid() {
        OrdersSeed.credit(buyer, 400)
        val order = add().data!!
        assertNotNull(pay(order).errorCode)
        OrdersSeed.credit(buyer, 100)
        assertNotNull(pay(order, type = "GOOGLE").errorCode)
        assertEquals(100, status(order.orderNo!!))
        assertEquals(500L, OrdersSeed.balance(buyer))
        assertNull(pay(order).errorCode)
        assertEquals(200, status(order.orderNo!!))
        assertEquals(0L, OrdersSeed.balance(buyer))
    }

    @Test
    fun onlyTheSideWhoseTurnItIsMovesTheOrder() {
        OrdersSeed.credit(buyer, 500)
        val orderNo = OrdersSeed.paidOrder(buyer, skillId)
        assertNotNull(api.confirmReceipt(dto(orderNo)).blockingFirst().errorCode)
        OrdersSeed.actAs(seller)
        assertNotNull(api.startService(dto(orderNo)).blockingFirst().errorCode)
        assertNull(api.confirmReceipt(dto(orderNo)).blockingFirst().errorCode)
        assertNotNull(api.completeService(dto(orderNo)).blockingFirst().errorCode)
        assertEquals(300, status(orderNo))
    }

    @Test
    fun cancellingAPaidOrderGivesBackTheMoneyAndTheCoupon() {
        OrdersSeed.credit(buyer, 500)
        val coupon = OrdersSeed.coupon(buyer, 200)
        val order = add(couponId = coupon).data!!
        pay(order)
        assertEquals(200L, OrdersSeed.balance(buyer))
        assertNull(api.cancelWaitOrders(dto(order.orderNo!!)).blockingFirst().errorCode)
        assertEquals(700, status(order.orderNo!!))
        assertEquals(500L, OrdersSeed.balance(buyer))
        assertEquals("UNUSED", OrdersSeed.couponStatus(buyer, coupon))
    }

    @Test
    fun aRefundAgreedTakesBackTheSellersEarnings() {
        OrdersSeed.credit(buyer, 500)
        val orderNo = OrdersSeed.completedOrder(buyer, seller, skillId)
        assertEquals(500L, OrdersSeed.ecoins(seller))
        assertNull(api.refundOrder(dto(orderNo)).blockingFirst().errorCode)
        OrdersSeed.actAs(seller)
        assertNull(api.agreeRefund(dto(orderNo)).blockingFirst().errorCode)
        assertEquals(800, status(orderNo))
        assertEquals(500L, OrdersSeed.balance(buyer))
        assertEquals(0L, OrdersSeed.ecoins(seller))
    }

    @Test
    fun nobodyOrdersTheirOwnSkill() {
        OrdersSeed.actAs(seller)
        assertNotNull(add().errorCode)
        assertEquals(emptyList<String>(), OrdersSeed.orderNos())
    }
}
