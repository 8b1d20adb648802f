/*
 * Tests the Plus membership screen end to end. Both tests sign in and open the screen by its
 * route, then wait for its asynchronous loads before acting. The first test checks that there are
 * two membership cards, opens the plan dialog from the subscribe button and picks the first plan.
 * It then waits for the billing toast instead of a paid state. The second test swipes the card
 * list and checks that the shown privilege texts switch from the VIP set to the SVIP set.
 */
package com.dramerex.android.feature.plus

import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Plus membership: the plans offered from the stand-in; the one chosen goes to billing, which leaves it unpaid. */
@RunWith(RobolectricTestRunner::class)
class PlusSubscribeActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun chosenPlanEndsUnpaid() {
        TestApp.signIn()
        // The screen is reached through its router path, as the app opens it, so the extras and
        // setup the route applies are part of what is tested.
        val activity = TestApp.open<PlusSubscribeActivity>("/router/plusSubscribe").get()
        TestApp.until(what = "the membership cards") { activity.bannerAdapter.data.size == 2 }
        // The cards keep the order the backend answers in, so a reordering or a third product
        // fails here.
        assertEquals(listOf("vip_month", "svip_month"), activity.bannerAdapter.data.map { it.productId })
        TestApp.tap(activity.binding.tvSubscribePlus)
        TestApp.until(what = "the plans") { activity.dialogManager.plusDialog?.adapter?.data?.isNotEmpty() == true }
        val dialog = activity.dialogManager.plusDialog!!
        // The dialog lists only the vip plans, even though an svip card is also on the screen.
        assertEquals(listOf("vip_month", "vip_quarter", "vip_year"), dialog.adapter.data.map { it.productId })
        // The dialog's price list needs time to lay out. Without this pause, the view holder at
        // position 0 can still be null and the `!!` throws.
        TestApp.idle(100)
        TestApp.tap(dialog.binding!!.binding.rvPrice.findViewHolderForAdapterPosition(0)!!.itemView)
        TestApp.tap(dialog.binding!!.binding.btnSubscribe)
        TestApp.until(what = "the billing answer") {
            // The toast text is matched exactly, so any change to that string in the app breaks
            // this wait.
            ShadowToast.getTextOfLatestToast() == "Please check connection of Google Account"
        }
    }

    @Test
    fun swipingToTheSvipCardShowsItsPrivileges() {
        TestApp.signIn()
        val activity = TestApp.open<PlusSubscribeActivity>("/router/plusSubscribe").get()
        TestApp.until(what = "the VIP privileges") { "Member discount" in TestApp.texts(activity) }
        // a leftward drag across the cards, as a user swipes from the VIP card to the SVIP one
        TestApp.swipeLeft(activity.binding.rvPlusSubscribe)
        TestApp.until(what = "the SVIP privileges") { "Premium discount" in TestApp.texts(activity) }
        // The VIP text must be gone, not only the SVIP text added, so a screen showing both sets
        // fails.
        assertFalse("Member discount" in TestApp.texts(activity))
    }
}
