package com.dramerex.android.feature.follow

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat's contacts (/router/im_follow): the IM following and followers lists, unfollow and follow back from a row. */
@RunWith(RobolectricTestRunner::class)
class IMFollowActivityTest {
    private lateinit var me: Account
    private lateinit var bob: Account
    private lateinit var carol: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) {
            bob = store.createAccount().apply { profile.addProperty("nickname", "Bob") }
            carol = store.createAccount().apply { profile.addProperty("nickname", "Carol") }
            store.follows.getOrPut(me.id) { LinkedHashMap() }[bob.id] = store.now()
            store.follows.getOrPut(carol.id) { LinkedHashMap() }[me.id] = store.now()
        }
    }

    @Test
    fun listsFollowingAndFollowersAndUnfollowsFromARow() {
        val activity = TestApp.open<IMFollowActivity>("/router/im_follow") { it.withParcelable("user", AppUtils.getUser()) }.get()
        val lists = activity.supportFragmentManager.fragments.filterIsInstance<FollowFragment>()
        val following = lists.first { it.type == 1 }
        TestApp.until(5000, "following") { following.adapter.data.map { it.nickName } == listOf("Bob") }

        // A page is tapped once the load it has under way shows: the answer resets its rows, and a tap
        // that comes with it is lost (the row has no position until laid out again). A follow reloads
        // both pages, and the followers page loads again, unseen, when first shown; so the follower is
        // followed back as that page first loads, and the unfollow waits for the follow to show.
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        pager.setCurrentItem(1, false)
        val followers = lists.first { it.type == 2 }
        TestApp.until(5000, "followers") { followers.adapter.data.map { it.nickName } == listOf("Carol") }
        TestApp.tap(button(followers, "Carol"))
        TestApp.until(5000, "followed back") { synchronized(Backend.store()) { Backend.store().follows(me.id, carol.id) } }

        pager.setCurrentItem(0, false)
        TestApp.until(5000, "following reloaded") { following.adapter.data.map { it.nickName }.toSet() == setOf("Bob", "Carol") }
        val button = button(following, "Bob")
        assertEquals(activity.getString(R.string.unfollow), button.text.toString())
        TestApp.tap(button)
        TestApp.until(5000, "unfollowed") { synchronized(Backend.store()) { !Backend.store().follows(me.id, bob.id) } }
        TestApp.until(2000, "button") { button.text.toString() == activity.getString(R.string.follow) }
    }

    /** The follow button of the list's row that shows the nickname, once laid out. */
    private fun button(list: FollowFragment, nickName: String): TextView {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val position = list.adapter.headerLayoutCount + list.adapter.data.indexOfFirst { it.nickName == nickName }
        return TestApp.shownRow(recycler, position).findViewById(R.id.btnFollow)
    }
}
