/*
 * Checks the coupon screen against coupons written straight into the backend store with
 * WalletArea.addCoupon. Each coupon is given a start time and a validity length. The screen's
 * first two fragments are taken in order as the unused tab and the expired tab. Their adapters
 * fill asynchronously, so the tests wait for the list sizes before comparing contents. The second
 * test taps a coupon's use button and expects MainActivity to be started.
 */
package com.dramerex.android.feature.coupon

import backend.Backend
import backend.WalletArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** My coupons: one tab a state, each listing the user's coupons in that state from the stand-in, with their validity and value. */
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
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        val now = store.now()
        synchronized(store) {
            WalletArea.addCoupon(store, me.id, "Ten off", "DISCOUNT", 1000, now, 7 * day)
            WalletArea.addCoupon(store, me.id, "Free game", "FREE", 500, now, day)
            // Issued eight days ago and valid for seven, this coupon ended a day before now, so it
            // belongs in the expired tab. The other two coupons run into the future.
            WalletArea.addCoupon(store, me.id, "Old coupon", "DISCOUNT", 300, now - 8 * day, 7 * day)
        }
        val activity = TestApp.open<CouponsActivity>("/router/coupons").get()
        // Destructuring takes the first two fragments, so the order of fragments decides which tab
        // is which.
        val (unused, expired) = activity.fragments.map { it as CouponsFragment }
        TestApp.until(what = "the unused coupons") { unused.adapter.data.size == 2 }
        TestApp.until(what = "the expired coupons") { expired.adapter.data.size == 1 }
        assertEquals(listOf("Ten off", "Free game"), unused.adapter.data.map { it.cardName })
        assertEquals("Old coupon", expired.adapter.data[0].cardName)
        // Valid from its issue for the days given, and worth its price off
        val date = SimpleDateFormat("MMM\u00a0d, yyyy", Locale.ENGLISH)
        val validity = "%s - %s".format(date.format(Date(now)), date.format(Date(now + 7 * day)))
        // A value of 1000 shows as "10.00 off", so the stored value is divided by 100 for display.
        TestApp.until(what = "the first coupon's lines") { TestApp.texts(activity).containsAll(listOf(validity, "10.00 off")) }
    }

    @Test
    fun useTakesTheUserToTheEpals() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) { WalletArea.addCoupon(Backend.store(), me.id, "Ten off", "DISCOUNT", 1000, Backend.store().now(), 24 * 3600 * 1000L) }
        val activity = TestApp.open<CouponsActivity>("/router/coupons").get()
        val unused = activity.fragments[0] as CouponsFragment
        val row = TestApp.shownRow(unused.binding.recyclerView)
        // Drains intents started earlier so that started() below sees the one caused by the tap.
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(row.findViewById(R.id.tvUse))
        assertEquals(MainActivity::class.java.name, TestApp.started("the main screen").component!!.className)
    }
}
