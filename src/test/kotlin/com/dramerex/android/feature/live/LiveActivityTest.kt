/*
 * Starts two live streams in the Backend store and opens the live list by route. It then reaches
 * the LiveListFragment nested inside LiveFragment and checks that the titles come newest first.
 */
package com.dramerex.android.feature.live

import backend.Backend
import backend.LevelsArea
import com.dramerex.android.TestApp
import com.dramerex.android.feature.live.livelist.LiveListFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live list: the streams going on, from the stand-in, newest first. */
@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun liveListShowsTheStreams() {
        TestApp.signIn()
        val store = Backend.store()
        synchronized(store) {
            // Both streams are started under the store's lock, each by a new account; "Ranked
            // night" is started first.
            LevelsArea.startLive(store, store.createAccount(), 1, 3, "Ranked night")
            LevelsArea.startLive(store, store.createAccount(), 2, 5, "Casual games")
        }
        val activity = TestApp.open<LiveActivity>("/router/liveList").get()
        TestApp.idle(100)
        // The list fragment is a child of LiveFragment, so it is found through that fragment's
        // childFragmentManager.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<LiveListFragment>().first()
        TestApp.until(what = "the streams") { list.adapter.data.size == 2 }
        // The reverse of the order in which they were started.
        assertEquals(listOf("Casual games", "Ranked night"), list.adapter.data.map { it.title })
    }
}
