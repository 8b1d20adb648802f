/*
 * Checks RoomBackgroundActivity, both as opened from the room form and on its own. The grid lists
 * four backgrounds with the room's own marked, and a tapped one is previewed and then set. The
 * room saved afterwards must carry the chosen background. The audio permission is granted before
 * each test, and TestApp.leaveRoom runs after each, since the first test enters a room's detail
 * screen. The second test checks that back first closes the preview and only a second back
 * finishes the screen.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.Manifest
import android.view.View
import app.account.ApiClient
import app.account.RoomApi
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The room background: the room form lists the backgrounds, the one chosen is saved with the room. */
@RunWith(RobolectricTestRunner::class)
class RoomBackgroundActivityTest {
    @Before
    fun start() {
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun leave() {
        TestApp.leaveRoom()
    }

    @Test
    fun theBackgroundChosenInTheRoomFormIsSavedAndTheRoomShowsIt() {
        TestApp.signIn("owner@example.com")
        val rooms = ApiClient.createService(RoomApi::class.java)
        // The room starts with backgroundId 1 and its bg1 image, so the first grid cell is the one
        // expected to be marked.
        rooms.createRoom(roomDTO = RoomDTO(name = "Tea time", type = "ENTERTAINMENT", topic = arrayListOf(TeamTopic(2, "Music", true)),
            cover = "https://img.service.example/cover.png", backgroundId = 1, background = "https://img.service.example/room/bg1.png")).blockingFirst()

        val groups = TestApp.open<EllaVioGroupActivity>("/router/ellaVio") { it.withBoolean("isCreate", false) }.get()
        TestApp.until(5000, "the two tabs") { groups.bindingDelegate.value.teamGroupViewPager.adapter?.count == 2 }
        TestApp.idle(100)
        val form = groups.supportFragmentManager.fragments.filterIsInstance<EllaVioLifeStyleFragment>().single()
        TestApp.tap(form.binding.roomSettingBackgroundGroup)
        // The form's tap only records a start intent; launch turns it into the screen.
        val screen = TestApp.launch<RoomBackgroundActivity>(TestApp.nextStarted()!!).get()

        TestApp.until(5000, "the backgrounds listed") { screen.adapter.data.size == 4 }
        assertEquals(listOf("Night", "Ocean", "Forest", "Neon"), screen.adapter.data.map { it.name })
        // Idles so the grid's children are laid out before they are read by index.
        TestApp.idle(100)
        val grid = screen.binding.roomBackgroundRecyclerView
        // the room's background is marked
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE),
            (0 until 4).map { grid.getChildAt(it).findViewById<View>(R.id.roomBackgroundItemSelect).visibility })

        // Index 2 is the third background, Forest; the title below reads it as position 3 of 4.
        TestApp.tap(grid.getChildAt(2))
        // A longer idle lets the preview appear before its visibility is checked.
        TestApp.idle(400)
        assertEquals(View.VISIBLE, screen.binding.roomBackgroundGroup.visibility)
        assertEquals("Forest(3/4)", screen.binding.roomBackgroundTitle.text.toString())
        TestApp.tap(screen.binding.roomBackgroundSet)
        // Setting the background finishes the picker; the form's confirm, checked next, then saves
        // the choice.
        assertTrue(screen.isFinishing)

        TestApp.until(5000, "confirm enabled") { form.binding.funGameConfirm.isEnabled }
        TestApp.tap(form.binding.funGameConfirm)
        // The groups screen finishing marks the save; the room is then read back through
        // getCurrentRoom.
        TestApp.until(5000, "the edit saved") { groups.isFinishing }
        val saved = rooms.getCurrentRoom("https://chatroom.service.example/mobile/room/current_room").blockingFirst().data
        // The detail screen is started with the groups activity as context, and then launched from
        // the recorded intent.
        EllaVioDetailActivity.start(saved.id, groups)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { "Tea time" in TestApp.texts(detail) }
        // Choosing Forest is expected to give backgroundId 3 and the bg3 image.
        assertEquals(3, detail.presenter.room.backgroundId)
        assertEquals("https://img.service.example/room/bg3.png", detail.presenter.room.background)
    }

    @Test
    fun backClosesThePreviewBeforeTheScreen() {
        TestApp.signIn("owner@example.com")
        val screen = TestApp.open<RoomBackgroundActivity>("/router/roomBackground").get()
        TestApp.until(5000, "the backgrounds listed") { screen.adapter.data.size == 4 }
        TestApp.idle(100)
        // Child 1 is the second background; this test only needs the preview to open.
        TestApp.tap(screen.binding.roomBackgroundRecyclerView.getChildAt(1))
        TestApp.idle(400)
        assertEquals(View.VISIBLE, screen.binding.roomBackgroundGroup.visibility)

        // The first back only hides the preview group and leaves the screen open.
        screen.onBackPressed()
        assertEquals(View.GONE, screen.binding.roomBackgroundGroup.visibility)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
