package com.dramerex.android.feature.follow

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.user.AppUtils
import backend.Account
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.scwang.smart.refresh.layout.constant.RefreshState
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

        val button = firstButton(following)
        assertEquals(activity.getString(R.string.unfollow), button.text.toString())
        TestApp.tap(button)
        TestApp.until(5000, "unfollowed") { synchronized(Backend.store()) { !Backend.store().follows(me.id, bob.id) } }
        TestApp.until(2000, "button") { button.text.toString() == activity.getString(R.string.follow) }

        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).setCurrentItem(1, false)
        val followers = lists.first { it.type == 2 }
        TestApp.until(5000, "followers") { followers.adapter.data.map { it.nickName } == listOf("Carol") }
        // following back reaches the follower; the row is looked up once the list's refresh has closed (it rebinds the rows)
        TestApp.until(what = "the refresh closed") { followers.binding.refreshLayout.state == RefreshState.None }
        TestApp.tap(firstButton(followers))
        TestApp.until(5000, "followed back") { synchronized(Backend.store()) { Backend.store().follows(me.id, carol.id) } }
    }

    /** The follow button of the list's first row, once laid out. */
    private fun firstButton(list: FollowFragment): TextView {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.until(2000, "row") { recycler.findViewHolderForAdapterPosition(list.adapter.headerLayoutCount) != null }
        return recycler.findViewHolderForAdapterPosition(list.adapter.headerLayoutCount)!!.itemView.findViewById(R.id.btnFollow)
    }
}
