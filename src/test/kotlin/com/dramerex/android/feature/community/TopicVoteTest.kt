package com.dramerex.android.feature.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.CommunityArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.profile.UserProfileActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A topic's vote in a topic list (the profile's feeds): a click on an option votes, and the list shows the count. */
@RunWith(RobolectricTestRunner::class)
class TopicVoteTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aVoteIsCountedAndTheListShowsIt() {
        val me = TestApp.signIn()
        val id = postTopic("Best map", "Which map do you like most?", "VOTE")
        synchronized(Backend.store()) { CommunityArea.setVote(Backend.store(), id, "Harbor", "Desert") }
        val activity = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", me.id) }.get()
        TestApp.until(10000, "the profile's tabs") { activity.binding.tlSkill.tabCount > 2 }
        // About, Album, Feeds: the feeds tab of a user who is not an e-pal.
        activity.binding.tlSkill.getTabAt(2)!!.select()
        val none = activity.getString(R.string.topic_votes_num, "0")
        TestApp.until(15000, "the vote's options") { none in TestApp.texts(activity) && find(activity.window.decorView, "Desert") != null }

        // The option's row is the item view of the vote's list.
        var row = find(activity.window.decorView, "Desert")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        TestApp.tap(row)
        val one = activity.getString(R.string.topic_votes_num, "1")
        TestApp.until(15000, "the vote counted") { one in TestApp.texts(activity) }
    }
}
