/*
 * Keeps one process-wide RTM client and the current channel, and turns SDK callbacks into calls on
 * rtmListener. initialize() creates the client with mClientListener and must come before login.
 * login checks loggedIn and otherwise hands the result to RtmLoginCallback, which sets loggedIn
 * and, on error 8, logs out and retries. Client and channel messages are forwarded only when they
 * belong to the stored channel, which RtmJoinCallback sets and leaveChannel clears; with no
 * listener set, ReSetRtmListenerEvent is posted instead of delivering the message.
 */
package app.chat.rtm

import android.annotation.SuppressLint
import android.content.Context
import org.greenrobot.eventbus.EventBus
import app.log.AppLogger
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.model.Message
import com.dramerex.android.event.ReSetRtmListenerEvent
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
 * Holds the RTM (real-time messaging) client, channel and login state for chat rooms.
 */
@SuppressLint("StaticFieldLeak")
object RtmManager {

    const val APP_ID = ""

    var appContext: Context = EpalApplication.instance
    var client: RtmClient? = null
    var channel: RtmChannel? = null
    /**
     * Set by a successful login; cleared by leaveChannel, any failed login, a retry and a
     * successful logout. While it is true, login reports success without contacting the service.
     */
    var loggedIn = false
    var rtmListener: RtmEventListener? = null

    fun initialize() {
        client = RtmClient.createInstance(appContext, APP_ID, mClientListener)
    }

    /** Logs in to the RTM service, or reports success at once when already logged in. */
    fun login(token: String, userId: Int, callback: ResultCallback<Void>?) {
        // Without a client the method returns at once, and the callback is never invoked.
        val c = client ?: return
        if (loggedIn) {
            AppLogger.log("rtm IsLogin return")
            callback?.onSuccess(null)
            return
        }
        AppLogger.log("rtm login start")
        // userId is sent as its decimal string; token and userId are kept in the callback so that
        // a retry can repeat the same login.
        c.login(token, userId.toString(), RtmLoginCallback(callback, token, userId))
    }

    /** Leaves and releases the current RTM channel.  Safe to call repeatedly. */
    fun leaveChannel() {
        channel?.let {
            // leave reports back only through RtmLeaveCallback, which just logs. release runs
            // straight after it, and any exception it throws is logged and swallowed.
            it.leave(RtmLeaveCallback())
            try {
                it.release()
            } catch (e: Exception) {
                AppLogger.log("RTMChannel release error:%s", e.localizedMessage)
            }
            // Resetting loggedIn makes the next login call go to the service instead of returning
            // success at once.
            loggedIn = false
            // Clearing channel makes a second call do nothing.
            channel = null
        }
    }

    val mClientListener: RtmClientListener = object : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            AppLogger.log(
                " onConnectionStateChanged state== %d 原因reason = %d",
                state,
                reason
            )
            // connection aborted because the same user logged in elsewhere
            if (state == 5 && reason == 8) {
                // The logout result goes to RtmLogoutCallback, which clears loggedIn and tells the
                // listener.
                client?.logout(RtmLogoutCallback())
            }
        }

        override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
            AppLogger.log(
                "mClientListener onMessageReceived RtmMessage== %s channelId==%s peerId = %s",
                message?.text, channel?.id, peerId)
            // Peer messages are parsed with Message.fromJsonString. A null result, or one whose
            // channelId differs from the current channel's id, drops the message.
            val cm = Message.fromJsonString(message?.text)
            if (cm == null || cm.channelId != channel?.id) return
            val listener = rtmListener
            if (listener != null) {
                listener.onMessageReceived(message)
            } else {
                // With no listener, the message is neither stored nor delivered again; only
                // ReSetRtmListenerEvent is posted on the default EventBus.
                EventBus.getDefault().post(ReSetRtmListenerEvent())
                AppLogger.log("收到Message 但是RtmManager mListener==null")
            }
        }

        override fun onImageMessageReceivedFromPeer(p0: RtmImageMessage?, p1: String?) {}
        override fun onFileMessageReceivedFromPeer(p0: RtmFileMessage?, p1: String?) {}
        override fun onMediaUploadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {}
        override fun onMediaDownloadingProgress(p0: RtmMediaOperationProgress?, p1: Long) {}
        override fun onTokenExpired() {
            AppLogger.log("onTokenExpired token 已超时过期")
            rtmListener?.onTokenExpired()
        }
        override fun onPeersOnlineStatusChanged(p0: Map<String, Int>) {}
    }

    val channelListener = object : RtmChannelListener {
        override fun onMemberCountUpdated(count: Int) {
            AppLogger.log("RtmChannelListener onMemberCountUpdated count==%d", count)
            rtmListener?.onMemberCountChanged(count)
        }

        override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {}
        override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember) {
            AppLogger.log(
                "RtmChannelListener onMessageReceived message==%s channelId==%s userId == %s  isOfflineMessage==%b，mRtmChannel?.id=%s",
                message?.text,
                member.channelId,
                member.userId,
                message?.isOfflineMessage,
                RtmManager.channel?.id
            )
            // Unlike peer messages, channel messages are filtered by the sender's channelId,
            // without parsing the text.
            if(member.channelId != RtmManager.channel?.id) {
                return
            }
            val listener = rtmListener
            if (listener != null) {
                listener.onMessageReceived(message)
            } else {
                EventBus.getDefault().post(ReSetRtmListenerEvent())
                AppLogger.log("收到Message 但是RtmManager mListener==null")
            }
        }

        override fun onImageMessageReceived(p0: RtmImageMessage?, p1: RtmChannelMember?) {}
        override fun onFileMessageReceived(p0: RtmFileMessage?, p1: RtmChannelMember?) {}
        override fun onMemberJoined(p0: RtmChannelMember?) {}
        override fun onMemberLeft(p0: RtmChannelMember?) {}
    }

    /**
     * Holds the caller's callback along with token and userId, so that error 8 can be followed by
     * a logout and the same login again.
     */
    private class RtmLoginCallback(
        private val callback: ResultCallback<Void>?,
        private val token: String,
        private val userId: Int
    ) : ResultCallback<Void> {
        override fun onSuccess(aVoid: Void?) {
            AppLogger.log("rtm login success")
            loggedIn = true
            callback?.onSuccess(aVoid)
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            AppLogger.log("rtm join fail error:%s", errorInfo?.errorDescription)
            loggedIn = false
            // 8: already logged in, so log out and try again
            if (errorInfo?.errorCode == 8) {
                // For example, login fails with 8, logout succeeds, and RtmLoginRetryCallback
                // calls login(token, userId, callback) again, so the caller's callback sees only
                // the final outcome.
                client?.logout(RtmLoginRetryCallback(token, userId, callback, errorInfo))
            } else {
                callback?.onFailure(errorInfo)
            }
        }
    }

    private class RtmLoginRetryCallback(
        private val token: String,
        private val userId: Int,
        private val callback: ResultCallback<Void>?,
        private val info: ErrorInfo?
    ) :
        ResultCallback<Void> {
        override fun onFailure(p0: ErrorInfo?) {
            // A failed logout reports the original login error to the caller, not the logout
            // error.
            callback?.onFailure(info)
        }

        override fun onSuccess(p0: Void?) {
            // loggedIn is cleared again before login, so the retry is not cut short into an
            // immediate success.
            loggedIn = false
            login(token, userId, callback)
        }
    }

    class RtmLeaveCallback : ResultCallback<Void> {
        override fun onSuccess(p0: Void?) {
            AppLogger.log("RTM leaveChannel onSuccess")
        }

        override fun onFailure(p0: ErrorInfo?) {
            AppLogger.log("RTM leaveChannel onFailure :%s", p0?.errorDescription)
        }
    }

    /**
     * A failed logout is ignored, and loggedIn and the listener are left unchanged.
     */
    private class RtmLogoutCallback : ResultCallback<Void> {
        override fun onSuccess(p0: Void?) {
            loggedIn = false
            rtmListener?.onLogout()
        }
        override fun onFailure(p0: ErrorInfo?) {}
    }
}
