/*
 * Tests the e-pal games page with one account signed in for each test. openGames waits for the
 * view model's allGamesLiveData to hold a value before any test acts. Favourites are checked in
 * two places: in the backend store, read under its lock by favourites(), and on a second opening
 * of the screen, where the view model flags favourite games with userFavorite. The last test
 * expects removal of the only favourite to be refused with a toast, with the favourite kept.
 */
package com.dramerex.android.feature.epal.games

import androidx.recyclerview.widget.RecyclerView
import backend.Account
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The e-pal games page: its tabs, a game opening its skills, favourite games kept on the stand-in, and at least one kept. */
@RunWith(RobolectricTestRunner::class)
class EpalGamesActivityTest {
    private lateinit var me: Account

    @Before
    fun setUp() {
        TestApp.start()
        me = TestApp.signIn()
    }

    private fun favourites() = synchronized(Backend.store()) { ProfilesArea.favorites(Backend.store(), me) }

    /**
     * Builds a Game with only an id, a name and an extendImg JSON whose img7 and img9 keys are
     * empty.
     */
    private fun game(id: Int, name: String) = Game(id = id, name = name, extendImg = "{\"img7\":\"\",\"img9\":\"\"}")

    private fun openGames(): EpalGamesActivity {
        val activity = TestApp.open<EpalGamesActivity>("/router/epalGames").get()
        TestApp.until(5000, "the favourites") { activity.viewModel.allGamesLiveData.value != null }
        return activity
    }

    @Test
    fun showsThreeTitledTabsAndAGameOpensItsSkills() {
        val activity = openGames()
        // The tab layout's texts are its three tab titles, in order.
        assertEquals(listOf("Favorites", "Games", "Lifestyle"), TestApp.texts(activity.binding.tabLayout))
        TestApp.tap(activity.binding.tabLayout.getTabAt(1)!!.view)
        assertEquals(1, activity.binding.viewPager.currentItem)
        // The pager slides in the frames it draws (computeScroll), which Robolectric does not draw: run here.
        TestApp.until(3000, "the games page slid in") { activity.binding.viewPager.run { computeScroll(); scrollX == width } }
        // fragments[1] is the games page. The test looks it up only after the pager has slid that
        // page in.
        val list = activity.fragments[1].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as EpalGamesAdapter
        TestApp.until(5000, "the games") { adapter.data.any { it.game.name == "League of Legends" } }
        while (TestApp.nextStarted() != null) Unit
        // The row's adapter position is the header count plus the data index, because header rows
        // come before the data rows.
        TestApp.tap(TestApp.shownRow(list, adapter.headerLayoutCount + adapter.data.indexOfFirst { it.game.name == "League of Legends" }))
        val skills = TestApp.started("the game's skills")
        assertEquals(EpalGameSkillActivity::class.java.name, skills.component!!.className)
        assertEquals("League of Legends", skills.getParcelableExtra<Game>("game")!!.name)
    }

    @Test
    fun aGameMadeFavouriteIsListedNextTime() {
        // addFavorite is called on the activity directly rather than through a row.
        openGames().addFavorite(game(2, "Battle Arena"))
        // The store must hold exactly game 2 as a favourite.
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
        // Game 2 is the only favourite at this point, so this removal must be refused.
        again.removeFavorite(game(2, "Battle Arena"))
        TestApp.idle(100)
        assertEquals(again.getString(R.string.epal_game_least_game), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(2), again.viewModel.games.filter { it.userFavorite }.map { it.id })
    }
}
