package com.dramerex.android.feature.epal.games

import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The e-pal games page: favourite games kept on the stand-in, and at least one kept. */
@RunWith(RobolectricTestRunner::class)
class EpalGamesActivityTest {
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    private fun favourites() = synchronized(Backend.store()) { ProfilesArea.favorites(Backend.store(), me) }

    private fun game(id: Int, name: String) = Game(id = id, name = name, extendImg = "{\"img7\":\"\",\"img9\":\"\"}")

    private fun openGames(): EpalGamesActivity {
        val activity = TestApp.open<EpalGamesActivity>("/router/epalGames").get()
        TestApp.until(5000, "the favourites") { activity.viewModel.allGamesLiveData.value != null }
        return activity
    }

    @Test
    fun aGameMadeFavouriteIsListedNextTime() {
        openGames().addFavorite(game(2, "Battle Arena"))
        TestApp.until(5000, "the favourite saved") { favourites() == listOf(2) }
        val again = openGames()
        assertEquals(listOf(2), again.viewModel.games.filter { it.userFavorite }.map { it.id })
    }

    @Test
    fun searchOpensTheGameSearch() {
        val activity = openGames()
        TestApp.tap(activity.binding.btnSearch)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("searchDialogFragment") is EpalGamesSearchDialogFragment)
    }

    @Test
    fun theLastFavouriteCannotBeRemoved() {
        openGames().addFavorite(game(2, "Battle Arena"))
        TestApp.until(5000, "the favourite saved") { favourites() == listOf(2) }
        val again = openGames()
        again.removeFavorite(game(2, "Battle Arena"))
        TestApp.idle(100)
        assertEquals(again.getString(R.string.epal_game_least_game), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(2), again.viewModel.games.filter { it.userFavorite }.map { it.id })
    }
}
