/*
 * Tests the games screen. A skill is added for the signed-in user directly in the store, and the
 * list fragment must show it with the no-review header. Tapping its status switch must make the
 * row report online and set the skill's status to 1 in the store.
 */
package com.dramerex.android.feature.games

import android.view.View
import backend.Backend
import backend.Json
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The games list: the user's own skills from the stand-in, switched on line there. */
@RunWith(RobolectricTestRunner::class)
class GamesActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun ownSkillsAreListedAndSwitchedOnLine() {
        val me = TestApp.signIn()
        // The skill is added under the store's lock, and its extra object carries coverScore 80.
        val skill = synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), me, 1, "Tactical Shooter", "Ranked", 2000)
            .apply { add("extra", Json.of("coverScore", 80)) } } // scored: the switch shows
        val activity = TestApp.open<GamesActivity>("/router/games").get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<GamesFragment>().single()
        TestApp.until(5000, "the skills") { fragment.adapter.data.isNotEmpty() }
        assertEquals(listOf("Tactical Shooter"), fragment.adapter.data.map { it.productName })
        assertEquals(activity.getString(R.string.no_review), fragment.header.binding.avgScoreText.text.toString())

        // A short idle lets the row be laid out before its switch is looked up.
        TestApp.idle(100)
        // findViewById returns the first switch found in the recycler, which belongs to the only
        // row.
        TestApp.tap(fragment.binding.recyclerView.findViewById<View>(R.id.itemStatusSwitch))
        TestApp.until(5000, "on line") { fragment.adapter.data.single().isOnline() }
        // The skill's status field in the store reads 1 once it is online.
        assertEquals(1, synchronized(Backend.store()) { skill.get("status").asInt })
    }
}
