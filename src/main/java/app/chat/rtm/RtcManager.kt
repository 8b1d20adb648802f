/*
 * Wraps one process-wide RTC engine for voice rooms. initialize() creates the engine with
 * eventHandler, and after that the join, role, volume, profile and audio-mixing methods call into
 * it. Engine callbacks arrive in eventHandler, which logs them, turns codes into simpler values
 * and passes them on to rtcListener, and for a subset also to rtcSecondaryListener; a null
 * listener is skipped. joined and localUid are the shared state: joinChannel and leaveChannel keep
 * joined in step, and onJoinChannelSuccess records localUid for later volume and role events.
 */
package app.chat.rtm

import android.annotation.SuppressLint
import android.content.Context
import app.api.ThresholdConfig
import app.log.AppLogger
import com.dramerex.android.EpalApplication
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

@SuppressLint("StaticFieldLeak")
object RtcManager {
    const val APP_ID = ""

    /**
     * Stays null until initialize() runs. Until then every call below does nothing, and methods
     * that return a result return -1.
     */
    var engine: RtcEngine? = null
    /**
     * Set only when engine.joinChannel returns 0, and cleared only in leaveChannel; while it is
     * true, joinChannel returns 0 without calling the engine.
     */
    var joined: Boolean = false
    /**
     * Filled in by onJoinChannelSuccess and 0 until then; onClientRoleChanged reads 0 as not yet
     * joined, and onAudioVolumeIndication uses this value in place of the local uid 0.
     */
    var localUid: Int = 0
    /**
     * Receives most events: member state, speaker volume, network quality and type, audio mixing,
     * rejoin, audio file info and token events.
     */
    var rtcListener: RoomUiListener? = null
    /**
     * Receives user joined and offline, channel joined, join rejected, network type and token
     * events, but no volume, role, quality, rejoin or mixing events.
     */
    var rtcSecondaryListener: RoomEventListener? = null

    var appContext: Context = EpalApplication.instance

    /**
     * Each override calls super first and then logs or forwards; only onJoinChannelSuccess changes
     * state, by writing localUid.
     */
    var eventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            AppLogger.log("IRtcEngineEventHandler onUserJoined uid= %d 用时 = %d", uid, elapsed)
            rtcListener?.onMemberStateChanged(uid, true)
            rtcSecondaryListener?.onUserJoined(uid)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            AppLogger.log("IRtcEngineEventHandler onUserOffline uid= %d 离线原因 = %d", uid, reason)
            rtcListener?.onMemberStateChanged(uid, false)
            rtcSecondaryListener?.onUserOffline(uid)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            AppLogger.log("onConnectionStateChanged state= %d reason = %d", state, reason)
            when(reason){
                // connection changed because the token expired
                9 -> {
                    // The secondary listener gets an empty token here, while
                    // onTokenPrivilegeWillExpire passes on the engine's token.
                    rtcSecondaryListener?.onTokenWillExpire("")
                }
            }
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            AppLogger.log("IRtcEngineEventHandler onJoinChannelSuccess channel=%s uid= %d 用时 = %d", channel, uid, elapsed)
            // Stored before the listeners are notified, so later role and volume events map to
            // this uid.
            localUid = uid
            rtcListener?.onChannelJoined(channel)
            rtcSecondaryListener?.onChannelJoined(channel)
        }

        override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            AppLogger.log("IRtcEngineEventHandler onRejoinChannelSuccess channel=%s uid= %d 用时 = %d", channel, uid, elapsed)
            rtcListener?.onChannelRejoined()
        }

        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            speakers!!.forEach {
                // Silent speakers are skipped. For example, entries (uid 0, volume 55) and (uid 7,
                // volume 0) with localUid 12 produce the single call onSpeakerVolume(12, 55).
                if(it.volume <= 0) {
                    return@forEach
                }
                // uid 0 stands for the local user
                rtcListener?.onSpeakerVolume(if(it.uid == 0) localUid else it.uid, it.volume)
            }
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            super.onClientRoleChanged(oldRole, newRole)
            AppLogger.log("IRtcEngineEventHandler onClientRoleChanged oldRole= %d newRole = %d", oldRole, newRole)
            // Role changes that arrive before onJoinChannelSuccess has set localUid are ignored,
            // because there is no uid to report.
            if (localUid == 0) {
                return
            }
            // role 1 is the broadcaster
            if (newRole == 1) {
                rtcListener?.onMemberStateChanged(localUid, true)
            } else {
                // Any role other than 1 reports the local user as absent, including the audience
                // role 2 that leaveChannel sets.
                rtcListener?.onMemberStateChanged(localUid, false)
            }
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            super.onLeaveChannel(stats)
            AppLogger.log("onLeaveChannel stats= %d ", stats?.totalDuration)
        }

        override fun onError(error: Int) {
            super.onError(error)
            AppLogger.log("onError error= %d ", error)
            // Only error 17 is acted on, as a rejected join for the secondary listener; every
            // other error is only logged.
            if (error == 17) {
                rtcSecondaryListener?.onJoinRejected()
            }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
            // only the local user's quality is reported
            if (uid != 0) {
                return
            }
            when {
                (txQuality < 3) && (rxQuality < 3) -> {
                    // The branches are tested in order, so a value in 3..4 wins over 8. For
                    // example, tx 3 with rx 8 reports 1, tx 1 with rx 8 reports 0 through the
                    // third branch, and tx 2 with rx 5 falls to the else and reports 2.
                    rtcListener?.onNetworkQualityChanged(0)
                }

                (txQuality in 3..4) || (rxQuality in 3..4) -> {
                    rtcListener?.onNetworkQualityChanged(1)
                }

                (txQuality == 8) || (rxQuality == 8) -> {
                    rtcListener?.onNetworkQualityChanged(0)
                }

                else -> rtcListener?.onNetworkQualityChanged(2)
            }
        }

        override fun onNetworkTypeChanged(type: Int) {
            super.onNetworkTypeChanged(type)
            rtcListener?.onNetworkTypeChanged(type)
            rtcSecondaryListener?.onNetworkTypeChanged(type)
        }

        override fun onRequestAudioFileInfo(info: AudioFileInfo, error: Int) {
            super.onRequestAudioFileInfo(info, error)
            AppLogger.log("音乐时长信息 onRequestAudioFileInfo path=%s duration=%d", info.filePath ?: "", info.durationMs)
            // A missing file path is sent as an empty string, so listeners never receive a null
            // path.
            rtcListener?.onAudioFileInfo(info.filePath ?: "", info.durationMs)
        }

        override fun onRequestToken() {
            super.onRequestToken()
            AppLogger.log("RTC token 已过期 需要重新join channel")
            rtcListener?.onTokenRequested()
            rtcSecondaryListener?.onTokenRequested()
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            super.onTokenPrivilegeWillExpire(token)
            AppLogger.log("RTC token 将30s后过期")
            rtcListener?.onTokenWillExpire(token)
            rtcSecondaryListener?.onTokenWillExpire(token)
        }

        override fun onWarning(warn: Int) {
            super.onWarning(warn)
            // Two warning codes are dropped before logging; every other warning is only logged and
            // never forwarded.
            if (warn == 1031) {
                return
            }
            if (warn == 1019) {
                return
            }
            AppLogger.log("onWarning warn= %d ", warn)
        }

        override fun onAudioMixingStateChanged(state: Int, reason: Int) {
            super.onAudioMixingStateChanged(state, reason)
            AppLogger.log("IRtcEngineEventHandler onAudioMixingStateChanged state= %d reason = %d", state, reason)
            // These are separate ifs rather than an if-else chain. State 713 fires a callback only
            // with reason 724 (stopped) or 723 (completed), and any other reason for 713 produces
            // no callback.
            if (state == 710) {
                rtcListener?.onAudioMixingPlaying()
            }
            if (state == 713 && reason == 724) {
                rtcListener?.onAudioMixingStopped()
            }
            if (state == 713 && reason == 723) {
                rtcListener?.onAudioMixingCompleted()
            }
            if (state == 714) {
                rtcListener?.onAudioMixingFailed()
            }
        }
    }

    fun initialize() {
        // Must run before any other method can have an effect; calling it again reassigns engine
        // without touching joined or localUid.
        engine = RtcEngine.create(appContext, APP_ID, eventHandler)
    }

    fun joinChannel(rtcToken: String, channelName: String, uid: Int): Int {
        if (joined) {
            return 0
        }
        // A null engine yields -1 and leaves joined false, so a later call tries the join again.
        val err = engine?.joinChannel(rtcToken, channelName, "", uid) ?: -1
        if (err == 0) {
            joined = true
        }
        return err
    }

    fun leaveChannel() {
        // When engine is null nothing happens, and joined keeps its value.
        engine?.apply {
            // 2: audience
            setClientRole(2)
            leaveChannel()
            joined = false
            AppLogger.log("RTC leaveChannel")
        }
    }

    fun muteLocalAudio(isMute: Boolean, reset: Boolean): Int {
        // With reset, the stream stays published and only the recording volume changes, and the
        // method returns 0 even with a null engine. Without reset, the stream itself is muted or
        // unmuted and the result is the engine's code, or -1.
        return if (reset) {
            if (isMute) {
                adjustRecordingVolume(0)
            } else {
                // An unset maxTip of 0 is replaced by 100 and written back to ThresholdConfig, so
                // unmuting does not restore a volume of 0.
                if (ThresholdConfig.maxTip == 0) {
                    ThresholdConfig.maxTip = 100
                }
                adjustRecordingVolume(ThresholdConfig.maxTip)
            }
            // Only the reset path tells rtcListener about the mute change.
            rtcListener?.onLocalMuteChanged(isMute)
            0
        } else {
            engine?.muteLocalAudioStream(isMute) ?: -1
        }
    }

    fun renewToken(newToken: String): Int {
        return engine?.renewToken(newToken) ?: -1
    }

    fun setClientRole(audience: Int) {
        engine?.setClientRole(audience)
    }

    fun adjustRecordingVolume(volume: Int) {
        engine?.apply {
            if (volume == 0) {
                adjustRecordingSignalVolume(0)
            } else {
                adjustRecordingSignalVolume(volume)
            }
        }
    }

    fun setAudioProfile(isAudioChatRoom: Boolean): Int {
        return if (isAudioChatRoom) {
            engine?.setAudioProfile(2, 1)
                ?: -1
        } else {
            engine?.setAudioProfile(0, 0) ?: -1
        }
    }

    fun setChannelProfile(isAudioRoom: Boolean): Int {
        return if (isAudioRoom) {
            // 1: live broadcasting
            engine?.setChannelProfile(1) ?: -1
        } else {
            // 0: communication
            engine?.setChannelProfile(0) ?: -1
        }
    }

    fun startAudioMixing(localFilePath: String, startPos:Int = 0): Int {
        // Returns the engine's code, or -1 with no engine; changes in mixing state come back
        // through onAudioMixingStateChanged.
        return engine?.startAudioMixing(localFilePath, false, false, 1, startPos)
            ?: -1
    }

    fun stopAudioMixing(): Int {
        return engine?.stopAudioMixing() ?: -1
    }
}
