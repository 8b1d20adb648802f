/*
 * Exercises the search screen against the backend store: users seeded by nickname, games from the
 * backend's own catalogue. It also checks how sections and views show or hide for a match, no
 * match and a cleared keyword. It checks the hint games shown before anything is typed. Each test
 * signs in during setUp and waits for results, because they arrive asynchronously after the text
 * changes.
 */
package com.dramerex.android.feature.search

import android.view.View
import backend.Backend
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search (/router/search): users and games by keyword, as the stand-in holds them. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn()
    }

    /**
     * Creates a bare account whose only profile field set here is its nickname.
     */
    private fun userNamed(name: String) {
        val store = Backend.store()
        synchronized(store) { store.createAccount().profile.addProperty("nickname", name) }
    }

    @Test
    fun findsAUserAndAGameByKeyword() {
        // A second user that does not contain the keyword, so the result list must filter and not
        // just list everyone.
        userNamed("ValorQueen")
        userNamed("Someone Else")
        val search = TestApp.open<SearchActivity>("/router/search").get()
        // The lowercase "valor" matches "ValorQueen" and the game "Valorant", so matching ignores
        // case and accepts part of a name.
        search.binding.roomSearchContent.setText("valor")
        TestApp.until(5000, "search results") { search.searchAdapter.data.isNotEmpty() }
        assertEquals(listOf("ValorQueen"), search.searchAdapter.data.map { it.nickname })
        // The game is not seeded by the test; it comes from the backend's built-in games.
        assertEquals(listOf("Valorant"), search.headerHolder.gameAdapter.data.map { it.name })
        assertEquals(View.VISIBLE, search.binding.rvSearchResult.visibility)
        assertEquals(View.VISIBLE, search.headerHolder.binding.userSection.visibility)
        assertEquals(View.VISIBLE, search.headerHolder.binding.gameSection.visibility)
        // In the app's night theme the keyword typed stands out from the field under it.
        assertTrue(TestApp.readable(search.binding.roomSearchContent))
    }

    @Test
    fun aKeywordMatchingNothingShowsTheEmptyView() {
        val search = TestApp.open<SearchActivity>("/router/search").get()
        search.binding.roomSearchContent.setText("zzzz")
        // With no user or game matching, the empty view shows and both sections below are hidden.
        TestApp.until(5000, "the empty view") { search.headerHolder.binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.headerHolder.binding.userSection.visibility)
        assertEquals(View.GONE, search.headerHolder.binding.gameSection.visibility)
    }

    @Test
    fun clearingTheKeywordHidesTheResults() {
        userNamed("ValorQueen")
        val search = TestApp.open<SearchActivity>("/router/search").get()
        search.binding.roomSearchContent.setText("valor")
        TestApp.until(5000, "search results") { search.searchAdapter.data.isNotEmpty() }
        // An empty keyword hides the result list and empties the adapter, rather than leaving the
        // last results in place.
        search.binding.roomSearchContent.setText("")
        TestApp.until(5000, "the list hidden") { search.binding.rvSearchResult.visibility == View.GONE }
        assertEquals(0, search.searchAdapter.data.size)
    }

    @Test
    fun showsTheGamesOfferedBeforeASearch() {
        val search = TestApp.open<SearchActivity>("/router/search").get()
        TestApp.until(5000, "the hint games") { search.hintAdapter.data.isNotEmpty() }
        assertEquals(View.VISIBLE, search.binding.hotSearchLayout.visibility)
        // The hint list is filled without any typing, and its first game comes from the backend's
        // data.
        assertEquals("League of Legends", search.hintAdapter.data.first().name)
    }
}
