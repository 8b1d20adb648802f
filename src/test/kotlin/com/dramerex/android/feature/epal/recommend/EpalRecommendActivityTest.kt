/*
 * Opens EpalRecommendActivity over products seeded for accounts created in the store. Without
 * extras the screen shows the "for you" title and a list. With recommendType 5 it shows the
 * streamer title and lists only the account whose profile has creator set to true.
 */
package com.dramerex.android.feature.epal.recommend

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The e-pals for you (/router/epalRecommend): under the screen's title, a pull-to-refresh list of the e-pals' skills. */
@RunWith(RobolectricTestRunner::class)
class EpalRecommendActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun theEpalsShowUnderTheTitle() {
        synchronized(Backend.store()) {
            ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount().apply { profile.addProperty("nickname", "Alice") }, 1, "Tactical Shooter", "Ranked", 2000)
        }
        TestApp.signIn()
        val screen = TestApp.open<EpalRecommendActivity>("/router/epalRecommend").get()
        // Once a row of the list is shown, the texts read next include the loaded cards.
        TestApp.shownRow(screen.findViewById<RecyclerView>(R.id.recyclerView))
        val shown = TestApp.texts(screen)
        assertTrue(screen.getString(R.string.epal_for_you) in shown)
        // No visible text may contain the refresh layout's class name.
        assertFalse(shown.any { "SmartRefreshLayout" in it })
    }

    @Test
    fun theStreamerScreenListsOnlyStreamers() {
        synchronized(Backend.store()) {
            ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount().apply { profile.addProperty("nickname", "Bob"); profile.addProperty("creator", true) }, 1, "Tactical Shooter", "Ranked", 2000)
            ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount().apply { profile.addProperty("nickname", "Alice") }, 1, "Tactical Shooter", "Ranked", 2000)
        }
        TestApp.signIn()
        // Both accounts offer the same game, so only the creator flag can tell them apart on the
        // type 5 list.
        val screen = TestApp.open<EpalRecommendActivity>("/router/epalRecommend") { it.withInt("recommendType", 5) }.get()
        TestApp.shownRow(screen.findViewById<RecyclerView>(R.id.recyclerView))
        val shown = TestApp.texts(screen)
        assertTrue(screen.getString(R.string.streamer) in shown)
        assertTrue("Bob" in shown)
        assertFalse("Alice" in shown)
    }
}
