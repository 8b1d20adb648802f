/*
 * Opens MeetChooseGameActivity, waits until its pager gets an adapter, and taps its search bar.
 * The search screen must be started with the full list of games, in order, under the uiGames
 * extra.
 */
package com.dramerex.android.feature.meet.setting.game

import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The meet game chooser: its search bar opens the search over the stand-in's games. */
@RunWith(RobolectricTestRunner::class)
class MeetChooseGameActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun theSearchBarOpensTheSearchOverTheGames() {
        val choose = TestApp.open<MeetChooseGameActivity>("/router/meetChooseGame").get()
        // The adapter is only set once the games have loaded.
        TestApp.until(5000, "the games") { choose.binding.viewPager.adapter != null }
        // tvConfirm is the view tapped to open the search.
        TestApp.tap(choose.binding.tvConfirm)
        val search = TestApp.started("the search")
        assertEquals(MeetGameSearchActivity::class.java.name, search.component!!.className)
        val games = search.getParcelableArrayListExtra<Game>("uiGames")!!.map { it.name }
        // All five games are handed over in this order.
        assertEquals(listOf("League of Legends", "Valorant", "Minecraft", "Custom", "Just Chatting"), games)
    }
}
