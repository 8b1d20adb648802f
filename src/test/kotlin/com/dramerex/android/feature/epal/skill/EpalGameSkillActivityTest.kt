/*
 * Seeds one e-pal per game in the store and opens the skills page for game 1. It expects that
 * game's e-pal by nickname and the price unit "/Game", and no nickname from the game 2 e-pal. The
 * second test passes a Game without extendImg and still expects its list to load.
 */
package com.dramerex.android.feature.epal.skill

import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A game's skills page lists the e-pals who offer a skill in that game, and only them, with the unit of each price. */
@RunWith(RobolectricTestRunner::class)
class EpalGameSkillActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    /**
     * Creates an account with the nickname and gives it a product for the game, both under the
     * store's lock.
     */
    private fun epal(nickname: String, game: Int, skill: String) = synchronized(Backend.store()) {
        val a = Backend.store().createAccount().apply { profile.addProperty("nickname", nickname) }
        ProfilesArea.addProduct(Backend.store(), a, game, skill, "Ranked", 2000)
    }

    @Test
    fun theGamesSkillsAreListed() {
        epal("Alice", 1, "Tactical Shooter")
        epal("Bob", 2, "Battle Arena")
        val game = Game(id = 1, name = "Tactical Shooter", extendImg = "{\"img9\":\"\"}")
        val activity = TestApp.open<EpalGameSkillActivity>("/router/gameSkills") { it.withParcelable("game", game) }.get()
        TestApp.until(5000, "Alice's skill") { "Alice" in TestApp.texts(activity) }
        // Checked only after the first e-pal has appeared, so the list has loaded by the time the
        // game 2 e-pal is found absent.
        assertFalse("Bob" in TestApp.texts(activity))
        assertTrue("/Game" in TestApp.texts(activity)) // the price's unit
    }

    @Test
    fun aGameWithoutHeaderImagesListsItsSkills() {
        epal("Alice", 1, "Tactical Shooter")
        val game = Game(id = 1, name = "Tactical Shooter")
        val activity = TestApp.open<EpalGameSkillActivity>("/router/gameSkills") { it.withParcelable("game", game) }.get()
        TestApp.until(5000, "Alice's skill") { "Alice" in TestApp.texts(activity) }
    }
}
