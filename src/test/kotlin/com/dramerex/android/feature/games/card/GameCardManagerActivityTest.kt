/*
 * Tests the game card list. Two cards are added to the store for the signed-in user, and the first
 * is deleted through the menu that a left swipe opens. That must leave one card both in the list
 * and in the store. A second delete, on the last card, is refused, and both counts stay at 1.
 */
package com.dramerex.android.feature.games.card

import android.os.SystemClock
import android.view.MotionEvent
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

    /** Swipes the first card to the left, as a user opens its menu, and taps Delete there. */
    private fun deleteFirst(cards: GameCardManagerActivity) {
        val row = TestApp.shownRow(cards.binding.gameCardRecyclerView)
        // Window coordinates are used because the events are sent to the root view.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        // The swipe runs along the row's vertical middle.
        val y = at[1] + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // The finger goes down at 90% of the row's width, moves to 60% and then 30%, and lifts at
        // 10%. The events are 20 ms apart and all share the same down time.
        listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0.3f, MotionEvent.ACTION_UP to 0.1f)
            .forEachIndexed { i, (action, x) ->
                val event = MotionEvent.obtain(time, time + i * 20L, action, at[0] + row.width * x, y, 0)
                // Sending the events to the root lets the recycler and its swipe handling receive
                // them as a gesture on the screen.
                row.rootView.dispatchTouchEvent(event)
                event.recycle()
            }
        // This waits for the swipe menu to open before Delete is tapped.
        TestApp.idle(400)
        TestApp.tap(row.findViewById(R.id.itemMeetGameDelete))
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
        // There is no wait after the second delete, and the list must still hold its one card.
        assertEquals(1, cards.adapter.data.size)
        assertEquals(1, MainSettingsArea.cardsOf(Backend.store(), me).size)
    }
}
