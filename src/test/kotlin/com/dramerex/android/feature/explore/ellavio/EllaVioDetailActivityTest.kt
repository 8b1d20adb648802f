/*
 * Runs a room end to end: the owner creates it and listens in its RTM channel through a RoomPhone,
 * the guest opens it on the room screen, takes seat 1, sends a chat line and receives one from the
 * owner. Seats are checked on the server through seatUser, and messages on each side: raw JSON on
 * the phone, parsed messages in the screen's adapter. The owner's phone must be in the channel
 * before the guest signs in, because signing in switches the app's account.
 */
package com.dramerex.android.feature.explore.ellavio

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.account.ApiClient
import app.account.RoomApi
import app.chat.rtm.RtmManager
import app.ext.saveRoom
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.RoomPhone
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Room
import io.agora.rtm.SendMessageOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A room on the stand-in: a second user enters it, takes a seat, and chats with the owner over RTM. */
@RunWith(RobolectricTestRunner::class)
class EllaVioDetailActivityTest {
    @Before
    fun start() {
        TestApp.start()
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** The voice managers outlive a test (as they outlive a screen): leave the room as the app does on leaving it. */
    @After
    fun leave() {
        TestApp.leaveRoom()
    }

    /**
     * Asks the server for the room's seats and returns the user on seat index; throws if the list
     * is shorter than the index.
     */
    private fun seatUser(roomId: Int, index: Int): Int =
        ApiClient.createService(RoomApi::class.java)
            .getLfgSeats("https://chatroom.service.example/mobile/room/query_room_mic_info", com.dramerex.android.entity.dto.SimpleRoomDTO(roomId))
            .blockingFirst().data[index].userId

    @Test
    fun aSecondUserEntersTakesASeatAndChatsWithTheOwner() {
        val owner = TestApp.signIn("owner@example.com")
        val room: Room = ApiClient.createService(RoomApi::class.java).saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        // The RTM channel's name is the room's userRoomId as a string, not its id.
        val phone = RoomPhone(owner.id, room.userRoomId.toString())
        // Lets the phone's login and channel join run before the app switches accounts.
        TestApp.idle()

        val guest = TestApp.signIn("guest@example.com")
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { "Night raid" in TestApp.texts(detail) }
        // The guest's screen must be in the channel before it can send or receive chat.
        TestApp.until(5000, "the RTM channel joined") { RtmManager.channel != null }

        // Seat 1, since seat 0 is the owner's, as the last assertion confirms.
        detail.presenter.applySeat(1)
        TestApp.until(5000, "the guest on seat 1") { seatUser(room.id, 1) == guest.id }

        // A throwaway TextView carries the text, and the send action makes the screen take it as a
        // chat line.
        detail.onEditorAction(TextView(detail).apply { text = "hello all" }, EditorInfo.IME_ACTION_SEND, null)
        // The phone keeps raw texts, so each is parsed before its content is compared.
        TestApp.until(5000, "the owner got the message") { phone.received.any { Message.fromJsonString(it).content == "hello all" } }

        val welcome = Message(0).apply { content = "welcome"; sendId = owner.id; sendName = "owner" }
        // Sent as JSON in a channel message from the owner's phone, as the app's own messages are.
        phone.channel.sendMessage(phone.client.createMessage(welcome.toJsonString()), SendMessageOptions(), RoomPhone.Ignored)
        TestApp.until(5000, "the guest got the message") { detail.messageAdapter.data.any { it.content == "welcome" } }
        // The seats, the messages and the chat entry lie in the window.
        TestApp.shownRow(detail.binding.rvRoomSeatGrid)
        // Scrolls to and checks the row holding the welcome line, found by its index in the
        // adapter.
        TestApp.shownRow(detail.binding.rvRoomMessage, detail.messageAdapter.data.indexOfFirst { it.content == "welcome" })
        // True only if some part of the chat entry is on screen.
        assertTrue(detail.binding.tvRoomChat.getGlobalVisibleRect(Rect()))
        assertTrue(detail.messageAdapter.data.any { it.content == "hello all" })
        assertEquals(owner.id, seatUser(room.id, 0))
    }
}
