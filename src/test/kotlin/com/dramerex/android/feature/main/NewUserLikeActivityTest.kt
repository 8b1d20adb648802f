/*
 * Checks the new-user favorite games screen: its two pages, finding a game by search, and what the
 * done button saves. openLoaded opens the route and waits until the activity's games list is
 * filled; favoriteIds then reads the saved favorites back through the app's own API client. When
 * something is chosen, done saves it and finishes the activity; when nothing is chosen, done
 * leaves the screen open and saves nothing.
 */
package com.dramerex.android.feature.main

import app.account.ApiClient
import app.account.SkillApi
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New-user likes (/router/newUserLike): games found by name are chosen and saved as the user's favorites. */
@RunWith(RobolectricTestRunner::class)
class NewUserLikeActivityTest {
    @Before
    fun start() {
        TestApp.start()
        // The favorites API is called as this signed-in user, so favoriteIds reads this account's
        // list.
        TestApp.signIn()
    }

    /**
     * Every test needs the games loaded first, because the search and the pages are built from
     * them.
     */
    private fun openLoaded(): NewUserLikeActivity {
        val like = TestApp.open<NewUserLikeActivity>("/router/newUserLike").get()
        TestApp.until(5000, "the games loaded") { like.games.isNotEmpty() }
        return like
    }

    /**
     * blockingFirst waits for the first response on the test thread; data!! fails the test if the
     * response has no data.
     */
    private fun favoriteIds(): List<Int> =
        ApiClient.createService(SkillApi::class.java).listFavoriteGames().blockingFirst().data!!.map { it.id }

    @Test
    fun aGameFoundByNameIsSavedAsAFavorite() {
        val like = openLoaded()
        assertEquals(2, like.fragments.size)
        // Waits until every page's adapter has rows, not just the first page's.
        TestApp.until(5000, "the pages filled") { like.fragments.all { it.adapter.data.isNotEmpty() } }
        // The second page holds exactly one game, "Just Chatting".
        assertEquals(listOf("Just Chatting"), like.fragments[1].adapter.data.map { it.game.name })
        val wanted = like.games.first()
        TestApp.tap(like.binding.btnSearch)
        // Types only the first four characters of the game's name, in lower case, so the search
        // must match a partial query in lower case.
        like.binding.searchContent.setText(wanted.name!!.take(4).lowercase())
        TestApp.until(5000, "the search result") { like.searchAdapter.data.isNotEmpty() }
        // The top search result must be the game whose name was typed.
        assertEquals(wanted.id, like.searchAdapter.data[0].id)
        val list = like.binding.rvLikeSearch
        // Tapping the shown result row selects that game.
        TestApp.tap(TestApp.shownRow(list))
        assertEquals(listOf(wanted.id), like.selectedIds)

        TestApp.tap(like.binding.tvLikeComplete)
        // Finishing the activity marks that the save went through.
        TestApp.until(5000, "the likes saved") { like.isFinishing }
        // Exactly the chosen game is saved, so nothing from the pages was selected along the way.
        assertEquals(listOf(wanted.id), favoriteIds())
    }

    @Test
    fun doneWithNothingChosenSendsNothing() {
        val like = openLoaded()
        TestApp.tap(like.binding.tvLikeComplete)
        TestApp.idle(1000)
        // With nothing selected, done must keep the screen open.
        assertFalse(like.isFinishing)
        assertTrue(favoriteIds().isEmpty())
    }
}
