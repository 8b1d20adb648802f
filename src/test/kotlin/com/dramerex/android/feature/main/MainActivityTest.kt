/*
 * Drives MainActivity through its route after a fresh TestApp start and sign-in, checking the tab
 * pager, the maintenance notice, the storage addresses and the store review dialog. Each test
 * first seeds the backend store, then opens the route and waits for the asynchronous result with
 * TestApp.until or a fixed TestApp.idle. Screens the activity starts are read from
 * TestApp.nextStarted, which hands out queued intents one at a time until it returns null.
 */
package com.dramerex.android.feature.main

import android.app.Dialog
import android.view.View
import backend.Account
import backend.Backend
import backend.MainSettingsArea
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.OssAddress
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity
import com.dramerex.android.feature.notify.ServerUpdateNotifyActivity
import com.dramerex.android.feature.community.CommunityFragment
import com.dramerex.android.feature.epals.EpalsFragment
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.message.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The main screen as a signed-in launch reaches it: its four tabs over the pager. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The account signed in by start; the store review test seeds a skill for it.
     */
    private lateinit var me: Account

    @Before
    fun start() {
        TestApp.start()
        // TestApp.start has to run before signIn, so the sign-in lands in the state that start set
        // up.
        me = TestApp.signIn()
    }

    @Test
    fun opensWithItsFourTabsAndSwitchesOnATap() {
        val main = TestApp.open<MainActivity>("/router/main").get()
        // Gives the pager and its fragments time to be created before the adapter is read.
        TestApp.idle(500)
        // The cast fails if the pager holds any other adapter type, which also checks which
        // adapter the screen installs.
        val adapter = main.binding.viewPager.adapter as MainPagerAdapter
        assertEquals(
            listOf(EpalsFragment::class, CommunityFragment::class, MessageFragment::class, MeFragment::class),
            adapter.fragments.map { it::class })
        // Both the pager page and the first tab's selected flag are checked, so tab state and page
        // must agree at launch.
        assertEquals(0, main.binding.viewPager.currentItem)
        assertTrue(main.binding.firstTab.isSelected)

        TestApp.tap(main.binding.fourthTab)
        TestApp.idle(100)
        // The fourth tab maps to page index 3 because pages are counted from zero.
        assertEquals(3, main.binding.viewPager.currentItem)
        assertTrue(main.binding.fourthTab.isSelected)
        // Selecting a tab must also clear the selection of the one before it.
        assertTrue(!main.binding.firstTab.isSelected)
    }

    @Test
    fun aServerMaintenanceUnderWayShowsItsNotice() {
        val now = System.currentTimeMillis()
        // The window runs from one minute ago (now - 60_000 ms) to one hour ahead (now + 3_600_000
        // ms), so the current time falls inside it.
        MainSettingsArea.announceServerUpdate(Backend.store(), now - 60_000, now + 3_600_000, "Back at ten")
        TestApp.open<MainActivity>("/router/main")
        TestApp.until(5000, "the maintenance notice") {
            // generateSequence drains the queue of started intents until it is empty, and any
            // stops at the first notice whose desc extra matches; intents taken before the match
            // are used up.
            generateSequence { TestApp.nextStarted() }.any {
                it.component?.className == ServerUpdateNotifyActivity::class.java.name && it.getStringExtra("desc") == "Back at ten"
            }
        }
    }

    @Test
    fun aMaintenanceAlreadyOverShowsNothing() {
        val now = System.currentTimeMillis()
        // The window ran from two hours ago to one hour ago, so it has already ended when the
        // screen checks it.
        MainSettingsArea.announceServerUpdate(Backend.store(), now - 7_200_000, now - 3_600_000, "Over")
        TestApp.open<MainActivity>("/router/main")
        // With nothing to wait for, a fixed 1.5 s idle gives the check time to run before the
        // assertion.
        TestApp.idle(1500)
        // none has to read every queued intent, so the whole queue is emptied and no intent may be
        // the notice.
        assertTrue(generateSequence { TestApp.nextStarted() }.none { it.component?.className == ServerUpdateNotifyActivity::class.java.name })
    }

    @Test
    fun theStorageAddressesAreLoadedFromTheBackend() {
        // The addresses are process-wide: an earlier test may have loaded them already.
        OssAddress.egirl_community = null
        // Both fields are cleared, so the test fails unless this launch sets them again.
        OssAddress.epal_product = null
        TestApp.open<MainActivity>("/router/main")
        // Waiting on one field and then asserting the other relies on both being set by the same
        // load.
        TestApp.until(5000, "the OSS addresses") { OssAddress.egirl_community == Backend.url() + "/" }
        assertEquals(Backend.url() + "/", OssAddress.epal_product)
    }

    @Test
    fun aStoreKeeperIsInvitedToReviewTheStore() {
        // Gives the signed-in account a skill of its own, which sets up the condition the
        // invitation dialog needs.
        OrdersSeed.skill(me, 1, "Duo ranked", 500L)
        val main = TestApp.open<MainActivity>("/router/main").get()
        val invite = main.getString(R.string.main_evaluating_content)
        var dialog: Dialog? = null
        TestApp.until(5000, "the store review invitation") {
            // Searches every shown dialog for one whose view tree contains the invitation text;
            // the result goes into the outer variable so it can be used after the wait.
            dialog = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && invite in TestApp.texts(it.window!!.decorView) }
            dialog != null
        }
        // Taps the dialog's button with id btn, which must both open the store page and close the
        // dialog.
        TestApp.tap(dialog!!.findViewById<View>(R.id.btn))
        TestApp.until(5000, "the store page") {
            generateSequence { TestApp.nextStarted() }.any { it.component?.className == MerchantStoreActivity::class.java.name }
        }
        // The dialog must be dismissed once the store page has been started.
        assertTrue(!dialog!!.isShowing)
    }
}
