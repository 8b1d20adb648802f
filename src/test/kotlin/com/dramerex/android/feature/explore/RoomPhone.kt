package com.dramerex.android.feature.explore

import app.chat.rtm.RtmManager
import com.dramerex.android.TestApp
import com.dramerex.android.entity.model.Message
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

/**
 * Another user's phone in a room: an RTM client of its own, signed in as the user and, when a
 * channel is given, in the room's channel; it keeps the channel and peer messages it receives.
 */
class RoomPhone(userId: Int, channelId: String? = null) {
    /** The channel messages' texts, as received. */
    val received = ArrayList<String>()
    /** The peer messages' texts, as received. */
    val peers = ArrayList<String>()
    val client: RtmClient = RtmClient.createInstance(TestApp.app, RtmManager.APP_ID, object : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            synchronized(peers) { peers.add(message.text) }
        }
        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage, peerId: String) {}
        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage, peerId: String) {}
        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress, requestId: Long) {}
        override fun onTokenExpired() {}
        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>) {}
    })
    lateinit var channel: RtmChannel

    init {
        client.login("token", userId.toString(), Ignored)
        if (channelId != null) {
            channel = client.createChannel(channelId, object : RtmChannelListener {
                override fun onMemberCountUpdated(memberCount: Int) {}
                override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>) {}
                override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
                    synchronized(received) { received.add(message.text) }
                }
                override fun onImageMessageReceived(message: RtmImageMessage, fromMember: RtmChannelMember) {}
                override fun onFileMessageReceived(message: RtmFileMessage, fromMember: RtmChannelMember) {}
                override fun onMemberJoined(member: RtmChannelMember) {}
                override fun onMemberLeft(member: RtmChannelMember) {}
            })
            channel.join(Ignored)
        }
    }

    /** The channel messages received, as the app's messages. */
    fun messages(): List<Message> = synchronized(received) { received.map { Message.fromJsonString(it) } }

    /** The peer messages received, as the app's messages. */
    fun peerMessages(): List<Message> = synchronized(peers) { peers.map { Message.fromJsonString(it) } }

    /** A send or join whose outcome the test reads elsewhere. */
    object Ignored : ResultCallback<Void> {
        override fun onSuccess(data: Void?) {}
        override fun onFailure(errorInfo: ErrorInfo?) {}
    }
}
