/*
 * Fills a game card in GameInfoActivity row by row through the pickers each row opens, saves it,
 * and reads it back from GameCardManagerActivity. open starts the route in add mode for a game id
 * and waits for the game's options; choose taps a row, turns the started intent into the picker
 * activity and taps an entry by position. Editing reopens the same route with isAdd false and the
 * saved card passed as a parcelable, and the list must then hold the changed card in place of the
 * old one.
 */
package com.dramerex.android.feature.meet.setting.game

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.games.card.GameCardManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Meet setting: a game card filled in row by row is saved and read back by the game card list. */
@RunWith(RobolectricTestRunner::class)
class GameInfoActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    /**
     * isAdd true selects the new-card mode; meetProductId picks the game whose rows and options
     * are loaded.
     */
    private fun open(gameId: Int): GameInfoActivity {
        val info = TestApp.open<GameInfoActivity>("/router/meetGameSetting") { it.withBoolean("isAdd", true).withInt("meetProductId", gameId) }.get()
        // Reading meetProductType fails until the options have arrived, so a successful read marks
        // the end of the load.
        TestApp.until(5000, "the game's options") { runCatching { info.meetProductType }.isSuccess }
        return info
    }

    /** Taps a row and, in the picker it opens, the entry at that place. */
    private fun choose(row: View, place: Int) {
        TestApp.tap(row)
        // The picker's class is not needed, so it is launched as a plain Activity and searched for
        // its recyclerView.
        val picker = TestApp.launch<Activity>(TestApp.nextStarted()!!).get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the entry at that position is laid out, since the picker fills its list
        // asynchronously.
        TestApp.until(5000, "the entries") { list.findViewHolderForAdapterPosition(place) != null }
        TestApp.tap(list.findViewHolderForAdapterPosition(place)!!.itemView)
    }

    @Test
    fun aCardSavedRowByRowIsListed() {
        val info = open(2)
        // Game 2 shows no style row, so its card is finished after server, rank and role.
        assertFalse(info.binding.gameStyle.visibility == View.VISIBLE)
        choose(info.binding.gameServer, 1)
        choose(info.binding.gameRank, 2)
        // Save stays disabled while a required row is still empty.
        assertFalse(info.binding.gameInfoSave.isEnabled)
        choose(info.binding.gameRole, 0)
        assertTrue(info.binding.gameInfoSave.isEnabled)
        TestApp.tap(info.binding.gameInfoSave)
        TestApp.until(5000, "the save") { info.isFinishing }

        val cards = TestApp.open<GameCardManagerActivity>("/router/gameCardManager").get()
        TestApp.until(5000, "the card") { cards.adapter.data.isNotEmpty() }
        val card = cards.adapter.data.single()
        // Positions 1, 2 and 0 of the three pickers must come back as these names on the single
        // saved card.
        assertEquals(listOf("Valorant", "Europe", "Diamond", "Top"), listOf(card.gameTypeName, card.serverName, card.levelName, card.roleName))
    }

    @Test
    fun anEditedCardReplacesTheSavedOne() {
        // Game 1 has a style row too, so four rows are filled before saving.
        val info = open(1)
        choose(info.binding.gameServer, 0)
        choose(info.binding.gameRank, 0)
        choose(info.binding.gameRole, 0)
        choose(info.binding.gameStyle, 0)
        TestApp.tap(info.binding.gameInfoSave)
        TestApp.until(5000, "the save") { info.isFinishing }
        val cards = TestApp.open<GameCardManagerActivity>("/router/gameCardManager").get()
        TestApp.until(5000, "the card") { cards.adapter.data.isNotEmpty() }

        val edit = TestApp.open<GameInfoActivity>("/router/meetGameSetting") {
            // isAdd false with the saved card passed as userMeetsGameInfo opens the card for
            // editing.
            it.withBoolean("isAdd", false).withInt("meetProductId", 1).withParcelable("userMeetsGameInfo", cards.adapter.data.single())
        }.get()
        TestApp.until(5000, "the game's options") { runCatching { edit.meetProductType }.isSuccess }
        // Only the role is changed, to the entry at position 2; the style chosen before must be
        // kept.
        choose(edit.binding.gameRole, 2)
        TestApp.tap(edit.binding.gameInfoSave)
        TestApp.until(5000, "the save") { edit.isFinishing }

        val again = TestApp.open<GameCardManagerActivity>("/router/gameCardManager").get()
        TestApp.until(5000, "the card") { again.adapter.data.isNotEmpty() }
        // The list still holds a single card with the new role and the old style, so the edit
        // replaced the card instead of adding one.
        assertEquals(listOf("Support" to "Fun"), again.adapter.data.map { it.roleName to it.gameStyleName })
    }
}
