/*
 * Checks the room float that stands in for a minimized room. Each test opens room screens from a
 * host activity kept in the host field; enter waits until the room is shown and RtmManager holds a
 * channel, and minimize takes the exit dialog's minimize path, destroys the room screen and
 * resumes the host. The checks cover the float under the room tag, the RTM channel instance and
 * the server's user list. Tapping the float reopens the same room, entering another room closes
 * the float and leaves the first, and the owner's create button reopens their own room while entry
 * to other rooms is refused.
 */
package com.dramerex.android.feature.explore.ellavio

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.account.ApiClient
import app.account.RoomApi
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RtmManager
import app.ext.saveRoom
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPage
import com.dramerex.android.entity.response.Room
import com.dramerex.android.feature.explore.voice.VoiceChatFragment
import com.lzf.easyfloat.EasyFloat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The room float: a room left minimized keeps running in a float, which leads back to it or is closed. */
@RunWith(RobolectricTestRunner::class)
class EllaVioDetailFloatTest {
    /**
     * Set by each test before enter or minimize is called; both read it.
     */
    private lateinit var host: ActivityController<out Activity>

    @Before
    fun start() {
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun leave() {
        TestApp.leaveRoom()
    }

    /**
     * Leaves the owner signed in, so a test signs in again as the user who should enter.
     */
    private fun newRoom(ownerEmail: String, name: String): Room {
        TestApp.signIn(ownerEmail)
        return ApiClient.createService(RoomApi::class.java).saveRoom(RoomDTO(name = name)).blockingFirst().data
    }

    /**
     * Reads the first page of up to 100 users in the room from the server and returns their ids.
     */
    private fun usersIn(room: Room): List<Int> =
        ApiClient.createService(RoomApi::class.java).getRoomUsers(roomListDTO = RoomListDTO(RoomPage(1, 100), roomId = room.id))
            .blockingFirst().data.datas.map { it.id }

    /** Opens the room from the host screen, as the room list does, and waits until its channel is joined. */
    private fun enter(room: Room): ActivityController<EllaVioDetailActivity> {
        EllaVioDetailActivity.start(room.id, host.get())
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!)
        TestApp.until(5000, "${room.name} shown") { room.name in TestApp.texts(detail.get()) }
        TestApp.until(5000, "the RTM channel joined") { RtmManager.channel != null }
        // Gets the room's guide out of the way so later taps reach the screen.
        RoomGuide.pass(detail.get())
        return detail
    }

    /** The close button, then "minimize" in the exit dialog; the room screen finishes and the host comes back. */
    private fun minimize(detail: ActivityController<EllaVioDetailActivity>) {
        TestApp.tap(detail.get().binding.ivCloseRoom)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestApp.until(2000, "the room screen finished") { detail.get().isFinishing }
        // The controller is driven to destroy as the system would after finish; the host is then
        // paused and resumed to come back to the front, and the idle gives the float time to
        // appear.
        detail.pause().stop().destroy()
        host.pause().resume()
        TestApp.idle(500)
    }

    @Test
    fun aMinimizedRoomFloatsAndTheFloatLeadsBackIntoIt() {
        val room = newRoom("owner@example.com", "Night raid")
        val guest = TestApp.signIn("guest@example.com")
        host = TestApp.open("/router/roomBackground")
        val detail = enter(room)
        // The message count and channel are taken before minimizing to show the chat and channel
        // survive it.
        val messages = detail.get().messageAdapter.data.size
        val channel = RtmManager.channel
        minimize(detail)

        val float = EasyFloat.getAppFloatView("ROOM_TAG")
        assertNotNull(float)
        // The float carries the room's id as its tag.
        assertEquals(room.id, float!!.tag)
        assertTrue(float.isShown)
        // The guest is still in the room on the server while it floats.
        assertTrue(guest.id in usersIn(room))
        assertSame(channel, RtmManager.channel)

        TestApp.tap(float)
        // Tapping the float starts the room screen again.
        val back = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown again") { "Night raid" in TestApp.texts(back) }
        // The float goes once the room is back on screen.
        assertNull(EasyFloat.getAppFloatView("ROOM_TAG"))
        // back in the same channel, with the chat as it was: not joined again
        assertSame(channel, RtmManager.channel)
        assertEquals(messages, back.messageAdapter.data.size)
        assertTrue(guest.id in usersIn(room))
    }

    @Test
    fun enteringAnotherRoomClosesTheFloatAndLeavesTheFloatingRoom() {
        val first = newRoom("owner@example.com", "Night raid")
        val second = newRoom("other@example.com", "Day trip")
        val guest = TestApp.signIn("guest@example.com")
        host = TestApp.open("/router/roomBackground")
        minimize(enter(first))
        assertNotNull(EasyFloat.getAppFloatView("ROOM_TAG"))

        // The second room is entered from the same host while the first still floats.
        enter(second)
        assertNull(EasyFloat.getAppFloatView("ROOM_TAG"))
        // The first room is left in the background, so the test waits for the server to show it.
        TestApp.until(5000, "the guest out of the first room") { guest.id !in usersIn(first) }
        assertTrue(guest.id in usersIn(second))
        assertFalse(guest.id in usersIn(first))
    }

    @Test
    fun theOwnersFloatingRoomReopensFromTheCreateButtonAndKeepsThemOutOfOtherRooms() {
        val other = newRoom("other@example.com", "Day trip")
        val room = newRoom("owner@example.com", "Night raid")
        // A bare activity hosts the room list fragment, added straight into its content view.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val list = VoiceChatFragment()
        (host.get() as AppCompatActivity).supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // Both rooms must be listed before entering, as the item click below looks one up by id.
        TestApp.until(5000, "both rooms listed") { list.adapter.data.size == 2 }
        val detail = enter(room)
        // The owner must be known as the room's anchor before minimizing, or the create button has
        // no room to lead back to.
        TestApp.until(5000, "the owner is the anchor") { ChatRoomManager.chatData.isAnchorMyself() }
        minimize(detail)
        // While the owner's room floats, the create button reads as entering their own room.
        assertEquals(TestApp.app.getString(R.string.enter_my_room), list.binding.createTeam.text.toString())

        TestApp.tap(list.binding.createTeam)
        val intent = TestApp.nextStarted()!!
        assertEquals(EllaVioDetailActivity::class.java.name, intent.component!!.className)
        // The create button leads straight to the room screen with the owner's room id.
        assertEquals(room.id, intent.getIntExtra("roomId", 0))

        // Clicks the other room's row, found by its id.
        list.adapter.getOnItemClickListener()!!.onItemClick(list.adapter, list.view!!, list.adapter.data.indexOfFirst { it.id == other.id })
        TestApp.idle(100)
        // No screen is started; a toast is shown instead and the owner's float stays.
        assertNull(TestApp.nextStarted())
        assertEquals(TestApp.app.getString(R.string.anchor_live_join_room_tips), ShadowToast.getTextOfLatestToast())
        assertNotNull(EasyFloat.getAppFloatView("ROOM_TAG"))
    }
}
