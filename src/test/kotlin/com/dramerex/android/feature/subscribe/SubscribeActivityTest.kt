/*
 * Checks the subscription screen from start to purchase. A signed-in user opens the vipSubscribe
 * route with a type of 0, and the test waits for the SubscribeFragment and for its three prices.
 * It then taps subscribe and expects the Google Account toast, with the activity still open.
 */
package com.dramerex.android.feature.subscribe

import android.view.View
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Subscriptions: the plans and their prices from the stand-in; subscribing goes to billing, which leaves it unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun subscribingEndsUnpaid() {
        TestApp.signIn()
        val activity = TestApp.open<SubscribeActivity>("/router/vipSubscribe") { it.withInt("type", 0) }.get()
        // This is a lambda rather than a value because the fragment is added after the activity
        // starts, so the list has to be read again on each check.
        val plans = { activity.supportFragmentManager.fragments.filterIsInstance<SubscribeFragment>() }
        TestApp.until(what = "the plans") { plans().isNotEmpty() }
        TestApp.idle(300)
        val vip = plans().first().requireView()
        TestApp.until(what = "the monthly, quarterly and yearly prices") { TestApp.texts(vip).containsAll(listOf("\$9.99", "\$26.99", "\$95.99")) }
        TestApp.tap(vip.findViewById<View>(R.id.btnSubscribe))
        TestApp.until(what = "the billing answer") {
            // Billing cannot reach a Google account here, so this toast is the only answer and
            // nothing gets paid.
            ShadowToast.getTextOfLatestToast() == "Please check connection of Google Account"
        }
        // A failed purchase leaves the screen open.
        assertEquals(false, activity.isFinishing)
    }
}
