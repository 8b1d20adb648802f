package com.dramerex.android.feature.coupon

import backend.Backend
import backend.WalletArea
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My coupons: one tab a state, each listing the user's coupons in that state from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CouponsActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun couponsAreListedByState() {
        val me = TestApp.signIn()
        val store = Backend.store()
        val day = 24 * 3600 * 1000L
        synchronized(store) {
            WalletArea.addCoupon(store, me.id, "Ten off", "DISCOUNT", 1000, store.now() + 7 * day)
            WalletArea.addCoupon(store, me.id, "Free game", "FREE", 500, store.now() + day)
            WalletArea.addCoupon(store, me.id, "Old coupon", "DISCOUNT", 300, store.now() - day)
        }
        val activity = TestApp.open<CouponsActivity>("/router/coupons").get()
        val (unused, expired) = activity.fragments.map { it as CouponsFragment }
        TestApp.until(what = "the unused coupons") { unused.adapter.data.size == 2 }
        TestApp.until(what = "the expired coupons") { expired.adapter.data.size == 1 }
        assertEquals(listOf("Ten off", "Free game"), unused.adapter.data.map { it.cardName })
        assertEquals("Old coupon", expired.adapter.data[0].cardName)
    }
}
