/*
 * Checks VoiceChatFragment's room list against rooms the owner saves. An edited rule shows in the
 * list data, and a room's topics and online count show in its row. With no rooms, the empty page's
 * create button starts the groups screen. Each test hosts the fragment in a plain
 * AppCompatActivity with commitNow, so it is attached before the waits begin. The list is then
 * read through its adapter or a row from TestApp.shownRow.
 */
package com.dramerex.android.feature.explore.voice

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.ApiClient
import app.account.RoomApi
import app.ext.saveRoom
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoActivity
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The room list: the rooms open on the stand-in, with what their owners edited; with none, a room is created from the empty page. */
@RunWith(RobolectricTestRunner::class)
class VoiceChatFragmentTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun theListShowsAnOpenRoomWithItsEditedInfo() {
        TestApp.signIn("owner@example.com")
        val room = ApiClient.createService(RoomApi::class.java).saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data

        // The edit screen is opened with an empty rule; the text set below becomes the room's
        // rule.
        val edit = TestApp.open<EditTeamInfoActivity>("/router/editRoomInfo") { it.withInt("roomId", room.id).withString("rule", "") }.get()
        edit.findViewById<EditText>(R.id.etRoomInfo).setText("Ranked games only")
        // Runs pending work before confirm is tapped.
        TestApp.idle()
        TestApp.tap(edit.window.decorView.findViewById(R.id.confirm))
        // The edit screen finishing is taken as the sign that the edit was saved.
        TestApp.until(5000, "the edit saved") { edit.isFinishing }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = VoiceChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        TestApp.until(5000, "the room listed") {
            // The row must match id, name and rule together, so a list loaded before the edit was
            // saved would not pass.
            list.adapter.data.any { it.id == room.id && it.name == "Night raid" && it.rule == "Ranked games only" }
        }
    }

    @Test
    fun aRoomWithTopicsShowsItsOnlineCountAndTopics() {
        TestApp.signIn("owner@example.com")
        val rooms = ApiClient.createService(RoomApi::class.java)
        val room = rooms.saveRoom(RoomDTO(name = "Tea time", topic = arrayListOf(TeamTopic(2, "Music", true), TeamTopic(5, "Movies", true))))
            .blockingFirst().data
        // The room's detail is fetched once before the list is built. The row is then expected to
        // show an online count of 1.
        rooms.getRoomDetail(roomDetailDTO = RoomDetailDTO(roomId = room.id)).blockingFirst()

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = VoiceChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        TestApp.until(5000, "the room listed") { list.adapter.data.any { it.id == room.id } }
        val row = TestApp.shownRow(list.binding.gameRoomRecyclerView)
        assertEquals("1", row.findViewById<TextView>(R.id.itemRoomNum).text.toString())
        // Topic names are joined with " | " in the order they were saved: Music, then Movies.
        assertEquals("Music | Movies", row.findViewById<TextView>(R.id.itemRoomText).text.toString())
    }

    @Test
    fun anEmptyListOffersToCreateARoom() {
        TestApp.signIn("owner@example.com")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = VoiceChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // createTeam being gone is taken as the sign that the empty page is up.
        TestApp.until(5000, "the empty page") { list.binding.createTeam.visibility == View.GONE }
        // A short idle lets the empty page's button lay out before it is tapped.
        TestApp.idle(100)

        // The button is looked up in the host activity, where the fragment's views live.
        TestApp.tap(host.findViewById(R.id.teamEmptyCreate))
        assertEquals(EllaVioGroupActivity::class.java.name, TestApp.started("the room form").component?.className)
    }
}
