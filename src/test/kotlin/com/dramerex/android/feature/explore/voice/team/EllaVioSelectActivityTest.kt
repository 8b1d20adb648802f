/*
 * Opens the game tab of EllaVioGroupActivity on an existing FLEET room for product 1, then
 * launches EllaVioSelectActivity from a form row. It checks that picks flow back into both the
 * form's text and its roomDTO. form() waits for both tabs and for gameAttr before handing the form
 * to a test. pick() turns the intent started by a row tap into a live picker.
 */
package com.dramerex.android.feature.explore.voice.team

import android.view.View
import app.account.ApiClient
import app.account.RoomApi
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game-info picker of the team room form: what is picked comes back to the form. */
@RunWith(RobolectricTestRunner::class)
class EllaVioSelectActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /** The game tab of the groups screen opened on the owner's game room (game 1, which asks server, level and roles). */
    private fun form(): EllaVioFragment {
        TestApp.signIn("owner@example.com")
        ApiClient.createService(RoomApi::class.java).createRoom(roomDTO = RoomDTO(name = "Squad night", type = "FLEET", productId = 1, productName = "League of Legends")).blockingFirst()
        // isCreate false opens the groups screen on the owner's existing room.
        val screen = TestApp.open<EllaVioGroupActivity>("/router/ellaVio") { it.withBoolean("isCreate", false) }.get()
        TestApp.until(5000, "the two tabs") { screen.bindingDelegate.value.teamGroupViewPager.adapter?.count == 2 }
        TestApp.idle(100)
        // single() also requires exactly one game-tab fragment.
        val form = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioFragment>().single()
        TestApp.until(5000, "the game's info loaded") { form.gameAttr != null }
        return form
    }

    /** Taps the row of the picker's list that shows the text. */
    private fun EllaVioSelectActivity.tap(text: String) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // Takes the first child whose texts include the label; first throws NoSuchElementException
        // if no child does.
        TestApp.tap((0 until list.childCount).map { list.getChildAt(it) }.first { text in TestApp.texts(it) })
        TestApp.idle(100)
    }

    /** Taps the form's row and opens the picker it starts. */
    private fun pick(form: EllaVioFragment, row: View): EllaVioSelectActivity {
        TestApp.tap(row)
        // The tap only records a start intent; launch builds the picker from it.
        val picker = TestApp.launch<EllaVioSelectActivity>(TestApp.nextStarted()!!).get()
        TestApp.idle(100)
        return picker
    }

    @Test
    fun theServerPickedIsTheRoomsServer() {
        val form = form()
        val picker = pick(form, form.binding.teamServer1)
        picker.tap("Europe")

        // A single pick, such as a server, finishes the picker at once, with no confirm.
        assertTrue(picker.isFinishing)
        assertEquals("Europe", form.binding.teamServer1.text.toString())
        assertEquals("Europe", form.roomDTO.regionName)
    }

    @Test
    fun rolesArePickedTogetherAndConfirmed() {
        val form = form()
        val picker = pick(form, form.binding.teamRole1)
        val confirm = picker.findViewById<View>(R.id.selectConfirm)
        // Confirm starts disabled and is enabled once roles are picked.
        assertTrue(!confirm.isEnabled)
        picker.tap("Top")
        picker.tap("Support")
        assertTrue(confirm.isEnabled)
        TestApp.tap(confirm)
        TestApp.idle(100)

        // The form shows the roles joined by a slash, while roomDTO keeps them joined by a comma,
        // both in tap order.
        assertEquals("Top/Support", form.binding.teamRole1.text.toString())
        assertEquals("Top,Support", form.roomDTO.roleName)
    }
}
