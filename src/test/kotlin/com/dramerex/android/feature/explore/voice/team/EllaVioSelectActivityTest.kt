package com.dramerex.android.feature.explore.voice.team

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The game-info picker of the team room form: what is picked comes back to the form. */
@RunWith(RobolectricTestRunner::class)
class EllaVioSelectActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /** The form on the owner's game room (game 1, which asks server, level and roles), as the groups screen hosts it. */
    private fun form(): EllaVioFragment {
        TestApp.signIn("owner@example.com")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val myRoom = Room(name = "Squad night", typeClassify = "GAME", productId = 1, productName = "League of Legends")
        val form = EllaVioFragment().apply {
            arguments = bundleOf("isCreate" to true, "myRoom" to myRoom, "names" to arrayListOf<RoomName>())
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        TestApp.until(5000, "the game's info loaded") { form.gameAttr != null }
        return form
    }

    /** Taps the row of the picker's list that shows the text. */
    private fun EllaVioSelectActivity.tap(text: String) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in TestApp.texts(it) }.performClick()
        TestApp.idle(100)
    }

    /** Taps the form's row and opens the picker it starts. */
    private fun pick(form: EllaVioFragment, row: View): EllaVioSelectActivity {
        row.performClick()
        val picker = TestApp.launch<EllaVioSelectActivity>(TestApp.nextStarted()!!).get()
        TestApp.idle(100)
        return picker
    }

    @Test
    fun theServerPickedIsTheRoomsServer() {
        val form = form()
        val picker = pick(form, form.binding.teamServer1)
        picker.tap("Europe")

        assertTrue(picker.isFinishing)
        assertEquals("Europe", form.binding.teamServer1.text.toString())
        assertEquals("Europe", form.roomDTO.regionName)
    }

    @Test
    fun rolesArePickedTogetherAndConfirmed() {
        val form = form()
        val picker = pick(form, form.binding.teamRole1)
        val confirm = picker.findViewById<View>(R.id.selectConfirm)
        assertTrue(!confirm.isEnabled)
        picker.tap("Top")
        picker.tap("Support")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        TestApp.idle(100)

        assertEquals("Top/Support", form.binding.teamRole1.text.toString())
        assertEquals("Top,Support", form.roomDTO.roleName)
    }
}
