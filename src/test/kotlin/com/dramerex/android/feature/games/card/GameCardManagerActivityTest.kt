package com.dramerex.android.feature.games.card

import android.view.View
import backend.Backend
import backend.MainSettingsArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Game cards: the user's cards from the stand-in, one deleted there; the last one stays. */
@RunWith(RobolectricTestRunner::class)
class GameCardManagerActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    private fun deleteFirst(cards: GameCardManagerActivity) {
        TestApp.idle(100)
        cards.binding.gameCardRecyclerView.getChildAt(0).findViewById<View>(R.id.itemMeetGameDelete).performClick()
        TestApp.idle(300)
    }

    @Test
    fun aCardIsDeletedButNotTheLast() {
        val me = TestApp.signIn()
        MainSettingsArea.addCard(Backend.store(), me, 1, "Tactical Shooter")
        MainSettingsArea.addCard(Backend.store(), me, 3, "Block Builder")
        val cards = TestApp.open<GameCardManagerActivity>("/router/gameCardManager").get()
        TestApp.until(5000, "the cards") { cards.adapter.data.size == 2 }

        deleteFirst(cards)
        TestApp.until(5000, "the deletion") { cards.adapter.data.size == 1 }
        assertEquals(listOf("Block Builder"), MainSettingsArea.cardsOf(Backend.store(), me).map { it.get("gameTypeName").asString })

        deleteFirst(cards)
        assertEquals(1, cards.adapter.data.size)
        assertEquals(1, MainSettingsArea.cardsOf(Backend.store(), me).size)
    }
}
