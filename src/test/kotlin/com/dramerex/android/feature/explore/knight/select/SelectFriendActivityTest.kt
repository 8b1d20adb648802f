/*
 * Writes a follow straight into the Backend store and opens the select-friends screen. It taps the
 * first followed user, then waits for a message screen started with that user's id. The follows
 * map is keyed by follower id, then by followed id, with the current time as value.
 */
package com.dramerex.android.feature.explore.knight.select

import backend.Backend
import backend.OrdersSeed
import com.dramerex.android.TestApp
import com.dramerex.android.feature.follow.FollowFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Inviting a friend to guard the e-pal: the followed user picked is sent the invitation and their chat opens. */
@RunWith(RobolectricTestRunner::class)
class SelectFriendActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun aFollowedUserPickedIsInvitedAndTheirChatOpens() {
        val me = TestApp.signIn("epal@example.com")
        val friend = OrdersSeed.account("friend@example.com", "Friend")
        // getOrPut creates the follower's inner map on first use.
        synchronized(Backend.store()) { Backend.store().follows.getOrPut(me.id) { LinkedHashMap() }[friend.id] = System.currentTimeMillis() }

        val screen = TestApp.open<SelectFriendActivity>("/router/selectFriends").get()
        val following = screen.fragmentList[0] as FollowFragment
        TestApp.until(5000, "the users followed") { following.adapter.data.isNotEmpty() }
        val row = following.binding.recyclerView.getChildAt(0)
        TestApp.tap(row)

        // Each poll pops one start intent, so earlier starts are stepped past until one matches
        // both the MessageDetailActivity class-name suffix and the friend's userId extra.
        TestApp.until(5000, "the chat opened") { TestApp.nextStarted()?.let { it.component?.className?.endsWith("MessageDetailActivity") == true && it.getIntExtra("userId", 0) == friend.id } == true }
        // The list held exactly one user, so the row that was tapped was the friend.
        assertEquals(friend.id, following.adapter.data.single().userId)
    }
}
