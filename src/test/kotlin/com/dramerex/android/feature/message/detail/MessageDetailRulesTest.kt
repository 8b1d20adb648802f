/*
 * Calls the app's SkillApi and OrderApi directly, with no screens, to check the rules behind the
 * chat's game sheet and order banner. setUp signs in as me and creates a second account, Bob, with
 * an IM account. The order helper adds a product for the given seller and places an order on it as
 * whoever holds the app's token at that moment, which is why one test swaps the saved token around
 * its calls.
 */
package com.dramerex.android.feature.message.detail

import app.account.ApiClient
import app.account.OrderApi
import app.account.SkillApi
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.ImGameDTO
import com.dramerex.android.entity.dto.ImOrderDTO
import com.dramerex.android.entity.dto.OrderDTO
import com.dramerex.android.entity.dto.SendSkillDTO
import com.dramerex.android.entity.dto.SimpleOrderDTO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules behind the chat's game sheet and order banner, through the app's APIs: only one's own
 * approved skills are listed and sent; the banner holds the placed orders of the two users alone;
 * an order tip is marked read only by the order's own users.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDetailRulesTest {
    private lateinit var me: Account
    private lateinit var bob: Account
    /**
     * Each of these getters re-reads the store or builds a fresh service on every use, so nothing
     * is cached between steps.
     */
    private val store get() = Backend.store()
    private val skills get() = ApiClient.createService(SkillApi::class.java)
    private val orders get() = ApiClient.createService(OrderApi::class.java)

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
        bob = synchronized(store) { store.createAccount().also { store.syncNim(it) } }
    }

    /**
     * Returns the new order's number; the !! calls fail the test if the response carries no data
     * or no number.
     */
    private fun order(seller: Account, price: Int): String {
        val skill = synchronized(store) { ProfilesArea.addProduct(store, seller, 1, "League of Legends", "Duo", price) }
        return orders.addOrder(OrderDTO().apply {
            productId = skill.get("id").asInt
            serviceId = skill.getAsJsonArray("serviceList")[0].asJsonObject.get("id").asInt
        }).blockingFirst().data!!.orderNo!!
    }

    @Test
    fun gameSheetListsAndSendsOnlyOwnApprovedSkills() {
        val mine = synchronized(store) { ProfilesArea.addProduct(store, me, 1, "League of Legends", "Ranked", 500) }
        // Setting auditStatus to 0 leaves this second skill of mine unapproved, so it must not be
        // listed.
        synchronized(store) { ProfilesArea.addProduct(store, me, 2, "Valorant", "Duo", 500).addProperty("auditStatus", 0) }
        val bobs = synchronized(store) { ProfilesArea.addProduct(store, bob, 1, "League of Legends", "Coach", 500) }
        val listed = skills.listImSkills(ImGameDTO(ps = 200, userId = me.id)).blockingFirst().data!!
        // Only my approved skill is expected; Bob's skill and my unapproved one are both left out.
        assertEquals(listOf(mine.get("id").asInt), listed.map { it.id })
        // Sending Bob's skill as my own is refused with error code "404".
        val refused = skills.sendSkill(SendSkillDTO(user = bob.id, skill = bobs.get("id").asInt)).blockingFirst()
        assertEquals("404", refused.errorCode)
    }

    @Test
    fun bannerHoldsThePlacedOrdersOfTheTwoAlone() {
        val placed = order(bob, 0)
        order(bob, 900) // unpaid: the buyer has no buff
        val carol = synchronized(store) { store.createAccount() }
        // Placed by me on Carol's skill, so it is not between me and Bob and must stay out of the
        // banner.
        order(carol, 0)
        val banner = orders.listImOrderRemotes(ImOrderDTO(bob.id)).blockingFirst().data!!
        assertEquals(listOf(placed), banner.map { it.orderNo })
    }

    @Test
    fun orderTipIsMarkedReadOnlyByItsUsers() {
        val mine = order(bob, 0)
        // A null error code means I, as the buyer, may mark my own order read.
        assertEquals(null, orders.markOrderRead(SimpleOrderDTO().apply { orderNo = mine }).blockingFirst().errorCode)
        val carol = synchronized(store) { store.createAccount() }
        // Carol places an order on Bob's skill under her own token, then the token goes back to
        // me.
        AppUtils.saveAuthToken(TestApp.app, synchronized(store) { store.newToken(carol) })
        val theirs = order(bob, 0)
        AppUtils.saveAuthToken(TestApp.app, synchronized(store) { store.newToken(me) })
        assertEquals("404", orders.markOrderRead(SimpleOrderDTO().apply { orderNo = theirs }).blockingFirst().errorCode)
    }
}
