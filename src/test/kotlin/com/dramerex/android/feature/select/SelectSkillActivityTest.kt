/*
 * Opens a promotion editor and walks its two pickers in turn: the skill picker lists the user's
 * own products, and the service picker lists the services of the chosen skill. Each picker is
 * launched from the intent the editor recorded. The test taps a row by its text and checks that
 * the picker finishes and that the choice reaches the editor. The service picker must follow the
 * skill choice, because its rows depend on it.
 */
package com.dramerex.android.feature.select

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The skill and service pickers, opened from a promotion editor on the user's own skills from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectSkillActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /** Taps the picker's row that shows the text. */
    private fun tapRow(rows: RecyclerView, text: String) {
        // Only rows that are currently laid out as children are searched. If none shows the text,
        // first throws NoSuchElementException.
        TestApp.idle(100)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in TestApp.texts(it) }.let(TestApp::tap)
    }

    @Test
    fun aPickedSkillAndServiceReachTheEditor() {
        val me = TestApp.signIn()
        synchronized(Backend.store()) {
            ProfilesArea.addProduct(Backend.store(), me, 1, "Tactical Shooter", "Ranked", 2000)
            // Two services with prices; the second, "Survive", is only offered once "Block
            // Builder" is the chosen skill.
            ProfilesArea.addProduct(Backend.store(), me, 3, "Block Builder", "Build", 1000, "Survive", 1500)
        }
        val editor = TestApp.open<PromotionsLinkEditActivity>("/router/epalPromotionRecEdit").get()
        // The editor loads the user's skills asynchronously, and the pickers need them before they
        // are opened.
        TestApp.until(5000, "skills") { editor.skillService != null }

        TestApp.tap(editor.binding.tvGame)
        val skills = TestApp.launch<SelectSkillActivity>(TestApp.nextStarted()!!).get()
        val skillRows = skills.findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.idle(100)
        assertTrue(TestApp.texts(skillRows).containsAll(listOf("Tactical Shooter", "Block Builder")))
        tapRow(skillRows, "Block Builder")
        // A tap on a row picks it and closes the picker right away, with no confirm button.
        assertTrue(skills.isFinishing)
        assertEquals("Block Builder", editor.skill?.productName)

        TestApp.tap(editor.binding.tvService)
        val services = TestApp.launch<SelectSkillServiceActivity>(TestApp.nextStarted()!!).get()
        // The rows here come from the skill chosen above, so "Survive" exists only because "Block
        // Builder" was picked.
        tapRow(services.findViewById(R.id.recyclerView), "Survive")
        assertTrue(services.isFinishing)
        assertEquals("Survive", editor.binding.tvService.text.toString())
    }
}
