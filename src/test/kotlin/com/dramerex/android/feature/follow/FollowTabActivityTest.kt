/*
 * Tests the follow lists against the in-process backend store. Each test writes follow or block
 * records straight into Backend.store() and opens the screen on a tab. It waits for that tab's
 * FollowFragment, taps the follow button on the first row, and checks both the store and the rows.
 * Tab index n maps to fragment type n + 1, so tab 0 is following (type 1) and tab 1 is followers
 * (type 2). Every read and write of the store is made while holding the store's lock.
 */
package com.dramerex.android.feature.follow

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow lists of the signed-in user (/router/follow): following and followers, follow and unfollow. */
@RunWith(RobolectricTestRunner::class)
class FollowTabActivityTest {
    private lateinit var me: Account
    private lateinit var bob: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
        val store = Backend.store()
        // The second account gets a nickname because names() finds rows by nickname.
        bob = synchronized(store) { store.createAccount().apply { profile.addProperty("nickname", "Bob") } }
    }

    /**
     * This reads under the store's lock whether the first account follows the second.
     */
    private fun follows(from: Account, to: Account) = synchronized(Backend.store()) { Backend.store().follows(from.id, to.id) }

    private fun follow(from: Account, to: Account) {
        val store = Backend.store()
        // This records from → to with the store's current time and creates the inner map on first
        // use. Writing an existing pair only replaces its time.
        synchronized(store) { store.follows.getOrPut(from.id) { LinkedHashMap() }[to.id] = store.now() }
    }

    private fun open(tab: Int): FollowFragment {
        val activity = TestApp.open<FollowTabActivity>("/router/follow") {
            // The screen is given the signed-in user from AppUtils, so the lists shown are the
            // viewer's own.
            it.withParcelable("user", AppUtils.getUser()).withInt("tab", tab)
        }.get()
        val type = tab + 1
        TestApp.until(3000, "list of type $type") {
            // The fragment of that type must be resumed, not just attached, because the pager can
            // hold both pages.
            activity.supportFragmentManager.fragments.filterIsInstance<FollowFragment>().any { it.type == type && it.isResumed }
        }
        return activity.supportFragmentManager.fragments.filterIsInstance<FollowFragment>().first { it.type == type }
    }

    private fun names(list: FollowFragment): List<String> =
        list.adapter.data.map { if (list.type == 1) it.userNickname.orEmpty() else it.followerNickname.orEmpty() }

    /** Taps the follow button of the list's first row. */
    private fun tapFirstButton(list: FollowFragment) {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A row whose list is still being redrawn has no adapter position, and the adapter drops its taps.
        TestApp.until(2000, "row laid out") {
            !recycler.hasPendingAdapterUpdates() &&
                recycler.findViewHolderForAdapterPosition(list.adapter.headerLayoutCount)?.adapterPosition == list.adapter.headerLayoutCount
        }
        // headerLayoutCount moves the position past any header rows, so this is the first data
        // row.
        recycler.findViewHolderForAdapterPosition(list.adapter.headerLayoutCount)!!.itemView
            .findViewById<TextView>(R.id.btnFollow).let(TestApp::tap)
    }

    @Test
    fun unfollowTakesTheUserOffTheFollowingList() {
        follow(me, bob)
        val following = open(0)
        TestApp.until(5000, "Bob in following") { names(following) == listOf("Bob") }
        tapFirstButton(following)
        // The unfollow is checked in the store, and after that the list must reload empty.
        TestApp.until(5000, "unfollowed") { !follows(me, bob) }
        TestApp.until(5000, "list reloaded") { following.adapter.data.isEmpty() }
    }

    @Test
    fun followingBackAFollowerAddsThemToFollowing() {
        follow(bob, me)
        val followers = open(1)
        TestApp.until(5000, "Bob in followers") { names(followers) == listOf("Bob") }
        // This checks the precondition that the viewer does not already follow the other account
        // back.
        assertFalse(follows(me, bob))
        tapFirstButton(followers)
        TestApp.until(5000, "followed") { follows(me, bob) }
        // The row's status becomes FOLLOWED once the follow-back succeeds.
        assertEquals("FOLLOWED", followers.adapter.data[0].currentFollowedFollowerStatus)
    }

    @Test
    fun refusedFollowBackLeavesTheFollowingCountAndTheRow() {
        follow(bob, me)
        // A block from the other account to the viewer is stored the same way as a follow, and the
        // follow-back is expected to be refused.
        synchronized(Backend.store()) { Backend.store().blocks.getOrPut(bob.id) { LinkedHashMap() }[me.id] = Backend.store().now() }
        val followers = open(1)
        TestApp.until(5000, "Bob in followers") { names(followers) == listOf("Bob") }
        val tab = followers.requireActivity().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!
        // The following tab's title is saved so the test can check it has not changed after the
        // refusal.
        val title = tab.text.toString()
        tapFirstButton(followers)
        // The row reloads with a status other than FOLLOWED once the refusal comes back.
        TestApp.until(5000, "row loaded again") { followers.adapter.data[0].currentFollowedFollowerStatus != "FOLLOWED" }
        assertFalse(follows(me, bob))
        assertEquals(title, tab.text.toString())
    }

    @Test
    fun followingOneselfIsRefusedWithoutARequest() {
        // A self-follow record puts the viewer's own row into the following list.
        follow(me, me)
        val following = open(0)
        TestApp.until(5000, "own row") { following.adapter.data.isNotEmpty() }
        tapFirstButton(following)
        // With no condition to wait for, a fixed idle gives any request time to run, and the
        // self-follow must still be in place afterwards.
        TestApp.idle(500)
        assertTrue(follows(me, me))
    }
}
