/*
 * Exercises the friends list against follows written directly into the Backend store. Follows in
 * each direction fill the two pager tabs. A follow plus the feedId extra sets up the ask flow,
 * whose button opens the chat. Fragments are looked up afresh on each poll, and rows are reached
 * by adapter position after the list has laid out.
 */
package com.dramerex.android.feature.level.list

import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The friends list: the users followed on one tab, the followers on the other, from the stand-in;
 * asking a friend to feed the cat sends the ask and opens the chat with them.
 */
@RunWith(RobolectricTestRunner::class)
class FriendListActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun followingAndFollowersTabs() {
        val me = TestApp.signIn()
        val store = Backend.store()
        // Two follows in opposite directions: me to followed fills the first tab, and fan to me
        // fills the second. Both are written under the store's lock and returned as a pair.
        val (followed, fan) = synchronized(store) {
            val followed = store.createAccount()
            val fan = store.createAccount()
            store.follows.computeIfAbsent(me.id) { LinkedHashMap() }[followed.id] = store.now()
            store.follows.computeIfAbsent(fan.id) { LinkedHashMap() }[me.id] = store.now()
            followed to fan
        }
        val activity = TestApp.open<FriendListActivity>("/router/friendsList").get()
        // Queried anew on each call, because the fragment list changes as the pager attaches
        // pages; index 0 is the first tab and index 1 the second.
        val tabs = { activity.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>() }
        TestApp.until(what = "the users followed") { tabs().firstOrNull()?.adapter?.data?.size == 1 }
        assertEquals(followed.id, tabs()[0].adapter.data[0].userId)
        // Moving the pager to page 1 brings up the followers tab, whose fragment may only then
        // appear.
        activity.findViewById<ViewPager>(R.id.friendsListViewPager).currentItem = 1
        TestApp.until(what = "the followers") { tabs().getOrNull(1)?.adapter?.data?.size == 1 }
        assertEquals(fan.id, tabs()[1].adapter.data[0].userId)
    }

    @Test
    fun askingAFriendToFeedOpensTheChat() {
        val me = TestApp.signIn()
        val store = Backend.store()
        val friend = synchronized(store) {
            val friend = store.createAccount()
            store.follows.computeIfAbsent(me.id) { LinkedHashMap() }[friend.id] = store.now()
            friend
        }
        val activity = TestApp.open<FriendListActivity>("/router/friendsList") {
            // These are the extras of the ask flow, unlike the plain list opened in the first
            // test.
            it.withBoolean("isCollect", false).withInt("feedId", 2)
        }.get()
        val following = { activity.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first() }
        TestApp.until(what = "the users followed") { following().adapter.data.size == 1 }
        // Gives the list time to lay out, so the view holder looked up below exists.
        TestApp.idle(100)
        val row = following().binding.friendsListRecyclerView
            .findViewHolderForAdapterPosition(following().adapter.headerLayoutCount)!!.itemView
        TestApp.tap(row.findViewById<android.view.View>(R.id.itemFriendsBtn))
        var chat: android.content.Intent? = null
        // Each nextStarted call takes one started intent. The var keeps the one found so the
        // friend's id can be checked.
        TestApp.until(what = "the chat") { chat = TestApp.nextStarted(); chat != null }
        assertEquals(friend.id, chat!!.getIntExtra("userId", 0))
        // The list closes itself once the chat opens.
        assertEquals(true, activity.isFinishing)
    }
}
