/*
 * Seeds one skill under game 4 with a custom name, then opens the custom-game search for that game
 * and types part of the name. The search screen receives the game as a parcelable extra, and its
 * results are plain strings.
 */
package com.dramerex.android.feature.search

import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Custom-game search: the names e-pals gave their skills of the game, found by a part of the name. */
@RunWith(RobolectricTestRunner::class)
class SearchCustomGameActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun aCustomNameIsFoundByPartOfIt() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) {
            // The product's name property is overwritten, so the search must find "Tower Rush" and
            // not the "Custom" title passed in.
            ProfilesArea.addProduct(Backend.store(), me, 4, "Custom", "Play", 1000).addProperty("name", "Tower Rush")
        }
        // The game id 4 must equal the product's game id above, or the name would not be among the
        // results.
        val search = TestApp.open<SearchCustomGameActivity>("/router/searchCustomGame") { it.withParcelable("game", Game(id = 4)) }.get()
        search.binding.roomSearchContent.setText("rush")
        TestApp.until(5000, "the names") { search.searchAdapter.data.isNotEmpty() }
        // Lowercase "rush" finds "Tower Rush", so the match ignores case and takes part of the
        // name.
        assertEquals(listOf("Tower Rush"), search.searchAdapter.data)
    }
}
