/*
 * Tests CommunityActivitiesActivity, with event zones kept in the backend's community area. With
 * no zones, the list shows the empty_epal text, stays empty and raises no toast. With one zone
 * added, tapping its row opens the route stored as its link. That test opens MainActivity and
 * drains its intents first, so the row's intent is the one that gets checked.
 */
package com.dramerex.android.feature.community.activities

import backend.Backend
import backend.CommunityArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.coupon.CouponsActivity
import com.dramerex.android.feature.main.MainActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Activities: the list of event zones loads from the stand-in; with none published it shows its empty view; a row opens its link. */
@RunWith(RobolectricTestRunner::class)
class CommunityActivitiesActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun withNoEventsTheEmptyViewShows() {
        val activity = TestApp.open<CommunityActivitiesActivity>("/router/communityActivity").get()
        val empty = activity.getString(R.string.empty_epal)
        // The empty text can take time to appear, so the wait is extended to 10 seconds.
        TestApp.until(10000, "the empty view") { empty in TestApp.texts(activity) }
        assertTrue(activity.adapter.data.isEmpty())
        // The list answered: no error was shown.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anActivityOpensItsLink() {
        // The zone's link is the coupons route, so tapping its row should start CouponsActivity.
        synchronized(Backend.store()) { CommunityArea.addEventZone(Backend.store(), "Spring cup", "/router/coupons") }
        TestApp.open<MainActivity>("/router/main")
        // Drains the intents MainActivity started, so TestApp.started below returns the row's
        // intent.
        while (TestApp.nextStarted() != null) Unit
        val activity = TestApp.open<CommunityActivitiesActivity>("/router/communityActivity").get()
        val row = { activity.binding.recyclerView.findViewHolderForAdapterPosition(0) }
        TestApp.until(what = "the activity's row") { row() != null }
        // The list takes taps once its refresh has closed.
        TestApp.until(what = "the refresh closed") { activity.binding.refreshLayout.state == RefreshState.None }
        TestApp.tap(row()!!.itemView)
        assertEquals(CouponsActivity::class.java.name, TestApp.started("the activity's link").component!!.className)
    }
}
