/*
 * Blocks one account straight in the backend store, opens the blacklist and checks that exactly
 * that user is listed. It then taps the row's remove button. The list reloads empty and the store
 * no longer records the block.
 */
package com.dramerex.android.feature.setting.blacklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The blacklist (/router/blacklist): the users blocked on the stand-in, and removing one. */
@RunWith(RobolectricTestRunner::class)
class BlackListActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun listsTheBlockedUserAndRemovesIt() {
        val me = TestApp.signIn()
        val store = Backend.store()
        val other = synchronized(store) {
            // blocks is keyed by the blocker's id, and its inner map goes from each blocked id to
            // the time of the block. getOrPut creates the inner map on first use.
            store.createAccount().also { store.blocks.getOrPut(me.id) { LinkedHashMap() }[it.id] = store.now() }
        }
        val screen = TestApp.open<BlackListActivity>("/router/blacklist").get()
        TestApp.until(5000, "the blocked user listed") { screen.adapter.data.isNotEmpty() }
        assertEquals(listOf(other.id), screen.adapter.data.map { it.userId })

        val list = screen.findViewById<RecyclerView>(R.id.rvBlacklist)
        // There is a single blocked user, so the one row shown is theirs.
        TestApp.tap(TestApp.shownRow(list).findViewById<View>(R.id.tv_black_remove))
        TestApp.until(5000, "the list reloaded empty") { screen.adapter.data.isEmpty() }
        // The removal reaches the store, not just the adapter.
        assertFalse(store.blocked(me.id, other.id))
    }
}
