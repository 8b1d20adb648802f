package com.dramerex.android.feature.explore.ellavio

import android.Manifest
import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.account.ApiClient
import app.account.RoomApi
import app.chat.rtm.ChatRoomManager
import app.chat.rtm.RtmManager
import app.ext.saveRoom
import backend.Backend
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Room
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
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
        ChatRoomManager.leaveRoom()
    }

    private fun seatUser(roomId: Int, index: Int): Int =
        ApiClient.createService(RoomApi::class.java)
            .getLfgSeats("https://chatroom.service.example/mobile/room/query_room_mic_info", com.dramerex.android.entity.dto.SimpleRoomDTO(roomId))
            .blockingFirst().data[index].userId

    /** The owner's side of the channel: an RTM client of its own, as the owner's phone would hold. */
    private class OwnerPhone(ownerId: Int, channelId: String) {
        val received = ArrayList<String>()
        val client: RtmClient = RtmClient.createInstance(TestApp.app, RtmManager.APP_ID, object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage, peerId: String) {}
            override fun onImageMessageReceivedFromPeer(message: RtmImageMessage, peerId: String) {}
            override fun onFileMessageReceivedFromPeer(message: RtmFileMessage, peerId: String) {}
            override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
            override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
            override fun onTokenExpired() {}
            override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>) {}
        })
        lateinit var channel: RtmChannel

        init {
            client.login("token", ownerId.toString(), Nothing())
            channel = client.createChannel(channelId, object : RtmChannelListener {
                override fun onMemberCountUpdated(memberCount: Int) {}
                override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>) {}
                override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
                    received.add(message.text)
                }
                override fun onImageMessageReceived(message: RtmImageMessage, fromMember: RtmChannelMember) {}
                override fun onFileMessageReceived(message: RtmFileMessage, fromMember: RtmChannelMember) {}
                override fun onMemberJoined(member: RtmChannelMember) {}
                override fun onMemberLeft(member: RtmChannelMember) {}
            })
            channel.join(Nothing())
        }
    }

    private class Nothing : ResultCallback<Void> {
        override fun onSuccess(data: Void?) {}
        override fun onFailure(errorInfo: ErrorInfo?) {}
    }

    @Test
    fun aSecondUserEntersTakesASeatAndChatsWithTheOwner() {
        val owner = TestApp.signIn("owner@example.com")
        val room: Room = ApiClient.createService(RoomApi::class.java).saveRoom(RoomDTO(name = "Night raid")).blockingFirst().data
        val phone = OwnerPhone(owner.id, room.userRoomId.toString())
        TestApp.idle()

        val guest = TestApp.signIn("guest@example.com")
        val host = TestApp.open<Activity>("/router/roomBackground").get()
        EllaVioDetailActivity.start(room.id, host)
        val detail = TestApp.launch<EllaVioDetailActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(5000, "the room shown") { "Night raid" in TestApp.texts(detail) }
        TestApp.until(5000, "the RTM channel joined") { RtmManager.channel != null }

        detail.presenter.applySeat(1)
        TestApp.until(5000, "the guest on seat 1") { seatUser(room.id, 1) == guest.id }

        detail.onEditorAction(TextView(detail).apply { text = "hello all" }, EditorInfo.IME_ACTION_SEND, null)
        TestApp.until(5000, "the owner got the message") { phone.received.any { Message.fromJsonString(it).content == "hello all" } }

        val welcome = Message(0).apply { content = "welcome"; sendId = owner.id; sendName = "owner" }
        phone.channel.sendMessage(phone.client.createMessage(welcome.toJsonString()), SendMessageOptions(), Nothing())
        TestApp.until(5000, "the guest got the message") { detail.messageAdapter.data.any { it.content == "welcome" } }
        assertTrue(detail.messageAdapter.data.any { it.content == "hello all" })
        assertEquals(owner.id, seatUser(room.id, 0))
    }
}
