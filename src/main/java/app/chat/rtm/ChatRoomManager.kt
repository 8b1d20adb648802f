/*
 * Keeps one chat room's live state in a singleton and ties the RTC and RTM managers to a single
 * RoomView listener. joinRoom logs into RTM, then RoomJoinCallback stores roomId and channelId and
 * joins RTC. When roomListener gets onChannelJoined, it swaps in an RTM channel with the same
 * name. Incoming RTM text is decoded in rtmListener and routed by messageType and orderType to the
 * listener and chatData. Outgoing messages use sendMessage or sendPeerMessage, and their success
 * callbacks call handleSentMessage so the sender sees its own copy. setListener must run first,
 * and leaveRoom resets the join.
 */
package app.chat.rtm

import android.content.Intent
import app.model.user.AppUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.model.ChannelData
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.model.UserIds
import com.dramerex.android.entity.model.Viewer
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.Room
import com.dramerex.android.event.ReSetRtmListenerEvent
import com.dramerex.android.service.CallVoiceService
import com.dramerex.android.service.TeamVoiceService
import com.google.gson.Gson
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object ChatRoomManager : MessageSendListener {

  /**
   * Public because RoomJoinCallback calls joinChannel on it after the RTM login succeeds.
   */
  val rtcManager = RtcManager
  private val rtmManager = RtmManager
  /**
   * Message store shared by both receive and send paths through addMessage; leaveRoom releases it.
   */
  val chatData = ChannelData()
  /**
   * Set from room.id by RoomJoinCallback, stamped onto every peer message, and reset to 0 by
   * leaveRoom.
   */
  var roomId: Int = 0
  /**
   * Exposed as a plain field to Java callers; while it is null, all the ?. calls below drop UI
   * updates silently.
   */
  @JvmField
  var listener: RoomView? = null
  /**
   * Holds room.userRoomId as text after joining, or "" after leaveRoom; sendPeerMessage copies it
   * into each message.
   */
  var channelId: String = ""

  /**
   * Installed into RtcManager by setListener; its handlers map RTC events onto listener calls,
   * some of them under different names.
   */
  val roomListener = object : RoomUiListener {

    override fun onAudioMixingPlaying() {
      listener?.onReconnect()
    }

    override fun onAudioMixingFailed() {
      listener?.onRoomStateChanged()
    }

    override fun onNetworkTypeChanged(type: Int) {
      listener?.onError(type)
    }

    override fun onTokenRequested() {
      listener?.dismissDialog()
    }

    override fun onTokenWillExpire(token: String?) {
      listener?.showError(token.orEmpty())
    }

    override fun onChannelRejoined() {
      listener?.reloadRoom()
    }

    override fun onLocalMuteChanged(isMute: Boolean) {
      listener?.setMuted(isMute)
    }

    // The RTC channel name is used as the channel id for the RTM channel. The old channel is left
    // and released first, so only one channel is held at a time.
    override fun onChannelJoined(channel: String) {
      val callback = ChannelJoinCallback()
      // If there is no RTM client, nothing happens and ChannelJoinCallback is never called.
      rtmManager.client?.let { rtmClient ->
        rtmManager.channel?.let { oldChannel ->
          oldChannel.leave(RtmManager.RtmLeaveCallback())
          releaseLogged(oldChannel)
          // Clearing the channel reference means sendMessage sends nothing until a new channel is
          // stored in rtmManager.channel.
          rtmManager.loggedIn = false
          rtmManager.channel = null
        }
        Timber.e("joinChannel %s", channel)
        // Declared outside the try so the catch block can release a channel that was created
        // before join threw.
        var createdChannel: RtmChannel? = null
        try {
          val rtmChannel = rtmClient.createChannel(channel, rtmManager.channelListener)
          createdChannel = rtmChannel
          // A null channel is reported with a null ErrorInfo, and join is skipped.
          if (rtmChannel == null) {
            callback.onFailure(null)
            return
          } else {
            // The join outcome goes to RtmJoinCallback, which is given both the new channel and
            // ChannelJoinCallback.
            rtmChannel.join(
                RtmJoinCallback(
                    rtmChannel, callback))
          }
        } catch (e: Exception) {
          // Exceptions from create or join are printed, any created channel is released and
          // ChannelJoinCallback is told of the failure.
          e.printStackTrace()
          createdChannel?.let { releaseLogged(it) }
          callback.onFailure(null)
        }
      }
    }

    /** Releases the channel; a failure is only logged. */
    private fun releaseLogged(channel: RtmChannel) {
      try {
        channel.release()
      } catch (e: Exception) {
        Timber.e("RTMChannel release error:%s", e.localizedMessage)
      }
    }

    override fun onSpeakerVolume(uid: Int, volume: Int) {
      listener?.updateProgress(uid, volume)
    }

    override fun onNetworkQualityChanged(quality: Int) {
      listener?.onNetworkQuality(quality)
    }

    override fun onAudioMixingCompleted() {
      listener?.onLeft()
    }

    override fun onAudioMixingStopped() {
      listener?.onMusicStopped()
    }

    // Left empty: file info and member state events are accepted but ignored.
    override fun onAudioFileInfo(filePath: String, durationMs: Int) {
    }

    override fun onMemberStateChanged(uid: Int, isOnline: Boolean) {
    }

  }

  /**
   * Installed into RtmManager by setListener; it handles channel and connection events for the
   * current room.
   */
  val rtmListener = object : RtmEventListener {

    override fun onMessageReceived(rtmMessage: RtmMessage?) {
      val message = Message.fromJsonString(rtmMessage?.text)
      // Falls back to 0 when the SDK passes a null message.
      message.processTime = rtmMessage?.serverReceivedTs ?: 0
      // Dispatch still goes ahead. UI calls are dropped, but addMessage still stores the message
      // in chatData, and the posted event asks for the listener to be set again.
      if (listener == null) {
        EventBus.getDefault().post(ReSetRtmListenerEvent())
        Timber.e("收到Message 但是ChatRoomManager mListener==null")
      }
      // Top-level types: 0 is stored, 1 goes only to onReceiveGift, 7 is shown and stored, 6 is
      // only shown, and 4 carries an orderType subcode. Any other type is ignored.
      when (message.messageType) {
        0 -> {
          addMessage(message)
        }
        1 -> {
          listener?.onReceiveGift(message)
        }
        7 -> {
          listener?.showErrorCode(message.sendId, message.content)
          addMessage(message)
        }
        6 -> {
          listener?.showMessage(message.content)
        }
        4 -> {
          // Unlisted orderType values fall through with no effect.
          when (message.orderType) {
            10 -> {
              // Cosmetic fields replace the Member defaults only when they are non-blank.
              // updateMember fires only when joinRoomSpecialUrl is present, but updateSeatCount
              // fires in every case.
              val member = Member(
                  message.sendId,
                  message.sendName,
                  message.sendAvatar,
                  message.sendSex
              ).apply {
                userLevel = message.sendUserLevel
                val catSkin = message.catSkin
                if (!catSkin.isNullOrBlank()) {
                  this.catSkin = message.catSkin
                }
                val seatRim = message.seatRim
                if (!seatRim.isNullOrBlank()) {
                  this.seatRim = message.seatRim
                }
                val joinRoomSpecialUrl = message.joinRoomSpecialUrl
                if (!joinRoomSpecialUrl.isNullOrBlank()) {
                  this.joinRoomSpecialUrl = message.joinRoomSpecialUrl
                  listener?.updateMember(this)
                }
              }
              addMessage(message)
              listener?.updateSeatCount(member.userId)
            }
            1 -> {
              addMessage(message)
              // The Gson parse is not guarded, so malformed content throws out of
              // onMessageReceived. Case 20 is the only one that catches parse errors.
              listener?.showSeats(
                  Gson().fromJson(message.content, MemberSeatListToken().type))
            }
            9 -> {
              addMessage(message)
              listener?.onQueuePositionChanged(message.queueOn)
            }
            12 -> {
              Timber.e("is offline msg%b", rtmMessage?.isOfflineMessage)
              // Receives null when rtmMessage is null, because of the safe call.
              listener?.onRoomClosed(rtmMessage?.serverReceivedTs)
            }
            7 -> {
              listener?.onRoomInfoChanged()
            }
            8 -> {
              listener?.onMicQueueChanged()
            }
            26 -> {
              listener?.showNotice(message.closeTime)
            }
            24 -> {
              listener?.showSeats(
                  Gson().fromJson(message.content, LfgSeatListToken().type))
            }
            16 -> {
              listener?.onMessageAccepted(message)
            }
            17 -> {
              listener?.onSeatsCleared()
            }
            18 -> {
              listener?.onHostInvite()
            }
            19 -> {
              addMessage(message)
            }
            23 -> {
              addMessage(message)
            }
            20 -> {
              try {
                // Parse failures are logged at debug level only, and showRoom is skipped.
                val room = Gson().fromJson(message.roomInfo, Room::class.java)
                listener?.showRoom(room)
              } catch (e: Exception) {
                Timber.d("message.roomInfo$e")
              }
            }
            21 -> {
              listener?.onJoinRoomUsers(Gson().fromJson(message.content, UserIds::class.java))
            }
            22 -> {
              listener?.onRemovedFromRoom()
              addMessage(message)
            }
            25 -> {
              listener?.showViewer(Gson().fromJson(message.content, Viewer::class.java))
            }
          }
        }
      }
    }

    override fun onTokenExpired() {
      listener?.onJoined()
    }

    override fun onLogout() {
      listener?.onKicked()
    }

    override fun onMemberCountChanged(memberCount: Int) {
      listener?.updateRank(memberCount)
    }
  }

  /**
   * Called by SendMessageCallback and PeerMessageCallback after a successful send, so the sender's
   * own message reaches chatData and the UI. It covers fewer orderTypes than rtmListener does (9,
   * 17, 10, 19 and 23), and every caller passes ChatRoomManager itself.
   */
  fun handleSentMessage(
    chatRoomManager: ChatRoomManager,
    message: Message
  ) {
    if (listener == null) {
      EventBus.getDefault().post(ReSetRtmListenerEvent())
      Timber.e("Message发送成功 但是ChatRoomManager mListener==null")
    }
    when (message.messageType) {
      0 -> {
        chatRoomManager.addMessage(message)
      }
      1 -> {
        listener?.onReceiveGift(message)
      }
      7 -> {
        listener?.showErrorCode(message.sendId, message.content)
        chatRoomManager.addMessage(message)
      }
      4 -> {
        when (message.orderType) {
          9 -> {
            chatRoomManager.addMessage(message)
            listener?.onQueuePositionChanged(message.queueOn)
          }
          17 -> {
            listener?.onSeatsCleared()
          }
          10 -> {
            // Unlike the receive path, this also passes memberType and does not call
            // updateSeatCount.
            Member(
                message.sendId,
                message.sendName,
                message.sendAvatar,
                message.sendSex,
                message.memberType
            ).apply {
              userLevel = message.sendUserLevel
              val catSkin = message.catSkin
              if (!catSkin.isNullOrBlank()) {
                this.catSkin = message.catSkin
              }
              val seatRim = message.seatRim
              if (!seatRim.isNullOrBlank()) {
                this.seatRim = message.seatRim
              }
              val joinRoomSpecialUrl = message.joinRoomSpecialUrl
              if (!joinRoomSpecialUrl.isNullOrBlank()) {
                this.joinRoomSpecialUrl = message.joinRoomSpecialUrl
                listener?.updateMember(this)
              }
            }
            chatRoomManager.addMessage(message)
          }
          19 -> {
            chatRoomManager.addMessage(message)
          }
          23 -> {
            chatRoomManager.addMessage(message)
          }
        }
      }
    }
  }

  /**
   * 在直播频道内发送消息
   * isChatMessageEnable 是否开启消息存储
   */
  override fun sendMessage(
    message: Message,
    callback: ResultCallback<Void>?,
    isChatMessageEnable: Boolean
  ) {
    Timber.e("sendMessage msg ==%s", message.toJsonString())
    // If the client is missing or createMessage returns null, nothing is sent and callback is
    // never called.
    rtmManager.client?.createMessage(message.toJsonString())?.also {
      val sendMessageOptions = SendMessageOptions().apply {
        enableOfflineMessaging = isChatMessageEnable
        // Offline delivery follows the caller's flag; historical storage is always off.
        enableHistoricalMessaging = false
      }
      // If no channel is held, the message is dropped without notifying callback. On success,
      // SendMessageCallback runs handleSentMessage before the caller's callback.
      rtmManager.channel?.sendMessage(it, sendMessageOptions,
          ForwardingResultCallback(
              SendMessageCallback(
                  message, callback)))
    }
  }

  /**
   * Whatever chatData.addMessage returns is passed to onMessageInserted.
   */
  fun addMessage(message: Message) {
    chatData.addMessage(message).also {
      listener?.onMessageInserted(it)
    }
  }

  /**
   * Only the RTM login starts here. RoomJoinCallback then joins RTC, and the RTM channel follows
   * from roomListener.onChannelJoined.
   */
  fun joinRoom(
    rtcToken: String,
    rtmToken: String,
    room: Room,
    callback: ResultCallback<Void>?
  ) {
    rtmManager.login(
        rtmToken, AppUtils.getUserId(), RoomJoinCallback(
        room,
        rtcToken,
        callback))
  }

  fun leaveRoom() {
    // The services are only stopped when the application instance exists. The listener is kept, so
    // later events can still reach the old view.
    EpalApplication.instance?.apply {
      stopService(Intent(this, CallVoiceService::class.java))
      stopService(Intent(this, TeamVoiceService::class.java))
    }
    rtcManager.leaveChannel()
    rtmManager.leaveChannel()
    chatData.release()
    roomId = 0
    channelId = ""
  }

  /**
   * Message type 1 matches the branch that handleSentMessage routes to onReceiveGift, so a
   * successful send also shows the gift locally.
   */
  fun sendGift(
    member: Member,
    gift: Gift
  ) {
    Message(1).apply {
      this.receiveId = member.userId
      this.receiveName = member.name
      this.receiveAvatar = member.headImg
      this.giftName = gift.name
      this.giftImage = gift.icon
      this.giftNum = gift.num
      this.giftId = gift.id
      // Uses MessageSendListener's default for isChatMessageEnable and passes no caller callback.
      sendMessage(this, null)
    }
  }

  override fun sendPeerMessage(
    message: Message,
    isChatMessageEnable: Boolean,
    callback: ResultCallback<Void>?
  ) {

    // Stamped before serializing so the peer receives the current room ids; after leaveRoom these
    // are 0 and "".
    message.roomId = roomId
    message.channelId = channelId
    Timber.e("sendMessageToPeer msg ==%s", message.toJsonString())
    val userId = message.receiveId
    // A receiveId of 0 sends nothing and never calls callback.
    if (userId != 0) {
      val rtmMessage: RtmMessage? = rtmManager.client?.createMessage(message.toJsonString())
      rtmManager.client?.also {
        val sendMessageOptions = SendMessageOptions().apply {
          enableOfflineMessaging = isChatMessageEnable
          enableHistoricalMessaging = false
        }
        // The peer is addressed by the decimal string form of its user id; for example, 42 becomes
        // "42".
        val toUserId = userId.toString()
        it.sendMessageToPeer(
            toUserId,
            rtmMessage,
            sendMessageOptions,
            ForwardingResultCallback(PeerMessageCallback(message, callback)))
      }
    }

  }

  /**
   * Must be called before RTC and RTM events reach this object. Passing null keeps both listeners
   * installed but drops every UI call.
   */
  fun setListener(roomView: RoomView?) {
    this.listener = roomView
    rtcManager.rtcListener = roomListener
    rtmManager.rtmListener = rtmListener
  }

}
