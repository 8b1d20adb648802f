/*
 * Receives batches of NIM messages and reacts to the voice-call signals and order reminders they
 * carry. Each message is parsed into an IMRemoteCallVoice, from the remote extension map and, for
 * custom messages, also from the attachment JSON. Its msgType picks the action: showing an
 * incoming call, closing call floating windows, leaving the RTC channel and tearing down RTC in
 * MainActivity, or posting an OnCallVoiceEvent code on the default EventBus. Whether the floats
 * tagged CALL_VOICE_TOP_TAG and CALL_VOICE_TAG are showing decides the branch. Failures are caught
 * per message and logged.
 */
package app.main.callback

import app.api.ThresholdConfig
import app.chat.rtm.RtcManager
import app.ext.fromJson2
import app.ext.fromMap
import app.helper.PushFloatManager
import app.model.user.AppUtils
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.event.OnCallVoiceEvent
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import com.google.gson.Gson
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class IMMessageObserver<T>(
    val presenter: MainPresenter
) : Observer<List<IMMessage>> {
    
    /**
     * Messages are handled in list order; a parse or UI failure in one message is only logged, and
     * the loop carries on with the next.
     */
    override fun onEvent(messages: List<IMMessage>) {
        messages.forEach { message ->
            message.handleMessage()?.let { t ->
                Timber.e("MainPresenter IM消息拓展字段解析出错")
                Timber.e(t)
            }
        }
    }

    // 处理单条消息，出错时返回异常
    private fun IMMessage.handleMessage(): Exception? {
        // The whole body sits inside try, so any exception, including a failed cast of
        // presenter.view to MainActivity, comes back as the return value; null means the message
        // was handled or ignored.
        return try {
            // Custom messages are first read from the remote extension map via fromMap.
            if (msgType == MsgTypeEnum.custom) {
                if (!remoteExtension.isNullOrEmpty()) {
                    val imCall = fromMap(IMRemote.IMRemoteCallVoice::class.java, remoteExtension)
                    // Signals sent by the current user are ignored here.
                    if (imCall.sendId == AppUtils.getUserId()) {
                        return null
                    }
                    // IM_VOICE_SEND opens the incoming-call UI in MainActivity and ends handling.
                    if (imCall.msgType == "IM_VOICE_SEND") {
                        // 有拨打电话
                        (presenter.view as MainActivity).showIncomingCall(imCall)
                        return null
                    } else if (imCall.msgType == "IM_VOICE_BOTH_JOINED") {
                        // 两人都加入在线语音
                        when (ThresholdConfig.level) {
                            // Only level 0 acts on the joined signal; for any other level nothing
                            // happens, and control goes on to the attachment check below.
                            0 -> {
                                when {
                                    // The top float is checked first: if it is showing, it is
                                    // closed, the push float is turned back on, and the method
                                    // returns without posting an event.
                                    EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null -> {
                                        EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                                        // 开启推送悬浮窗功能
                                        PushFloatManager.pushEnabled = true
                                        return null
                                    }
                                    // With no call float showing, only event 7 is posted.
                                    EasyFloat.getAppFloatView("CALL_VOICE_TAG") == null -> {
                                        EventBus.getDefault().post(OnCallVoiceEvent(7))
                                    }
                                    else -> {
                                        // With the call float showing, the float is closed, the
                                        // RTC channel is left and RTC is torn down in MainActivity
                                        // before event 7 is posted.
                                        EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                                        RtcManager.leaveChannel()
                                        (presenter.view as MainActivity).destroyRtc()
                                        EventBus.getDefault().post(OnCallVoiceEvent(7))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Custom messages are checked again, this time with the attachment JSON parsed by
            // fromJson2; a message whose remote-extension branch did not return also reaches this
            // block.
            if (msgType == MsgTypeEnum.custom) {
                if (!this.attachStr.isNullOrEmpty()) {
                    val imCall = fromJson2(IMRemote.IMRemoteCallVoice::class.java, this.attachStr)
                    if (imCall.sendId == AppUtils.getUserId()) {
                        return null
                    }
                    if (imCall.msgType == "IM_VOICE_SEND") {
                        // 有拨打电话
                        (presenter.view as MainActivity).showIncomingCall(imCall)
                        return null
                    } else if (imCall.msgType == "IM_VOICE_BOTH_JOINED") {
                        // 两人都加入在线语音
                        when (ThresholdConfig.level) {
                            0 -> {
                                when {
                                    EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null -> {
                                        EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                                        // 开启推送悬浮窗功能
                                        PushFloatManager.pushEnabled = true
                                        return null
                                    }
                                    EasyFloat.getAppFloatView("CALL_VOICE_TAG") == null -> {
                                        EventBus.getDefault().post(OnCallVoiceEvent(7))
                                    }
                                    else -> {
                                        EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                                        RtcManager.leaveChannel()
                                        (presenter.view as MainActivity).destroyRtc()
                                        EventBus.getDefault().post(OnCallVoiceEvent(7))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Custom messages stop here; only text messages go on to the call-state and order
            // handling below.
            if (msgType != MsgTypeEnum.text) {
                return null
            }
            if (remoteExtension.isNullOrEmpty()) {
                return null
            }
            val imCall = fromMap(IMRemote.IMRemoteCallVoice::class.java, remoteExtension)
            // Own messages are skipped except IM_VOICE_REFUSE, so a refusal sent by the current
            // user still closes the local call UI.
            if (imCall.sendId == AppUtils.getUserId() && imCall.msgType != "IM_VOICE_REFUSE") {
                return null
            }
            // Where both floats are checked, the top float goes first, so when both are showing
            // only the top float is dismissed, and that path posts no event. Codes posted
            // otherwise: SEND_CANCEL 1, REFUSE 2 with a call float and 3 without, TIMER 3, BUSY 8,
            // NO_REPLY 4.
            when (imCall.msgType) {
                "IM_VOICE_SEND_CANCEL" -> {
                    when {
                        EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                            // 开启推送悬浮窗功能
                            PushFloatManager.pushEnabled = true
                        }
                        EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                            RtcManager.leaveChannel()
                            (presenter.view as MainActivity).destroyRtc()
                            EventBus.getDefault().post(OnCallVoiceEvent(1))
                        }
                        else -> {
                            EventBus.getDefault().post(OnCallVoiceEvent(1))
                        }
                    }
                }
                "IM_VOICE_REFUSE" -> {
                    when {
                        EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                            // 开启推送悬浮窗功能
                            PushFloatManager.pushEnabled = true
                        }
                        EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                            RtcManager.leaveChannel()
                            (presenter.view as MainActivity).destroyRtc()
                            EventBus.getDefault().post(OnCallVoiceEvent(2))
                        }
                        else -> {
                            EventBus.getDefault().post(OnCallVoiceEvent(3))
                        }
                    }
                }
                "IM_VOICE_TIMER" -> {
                    when {
                        EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                            RtcManager.leaveChannel()
                            (presenter.view as MainActivity).destroyRtc()
                            EventBus.getDefault().post(OnCallVoiceEvent(3))
                        }
                        else -> {
                            EventBus.getDefault().post(OnCallVoiceEvent(3))
                        }
                    }
                }
                "IM_VOICE_BUSY" -> {
                    when {
                        EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                            RtcManager.leaveChannel()
                            (presenter.view as MainActivity).destroyRtc()
                            EventBus.getDefault().post(OnCallVoiceEvent(8))
                        }
                        else -> {
                            EventBus.getDefault().post(OnCallVoiceEvent(8))
                        }
                    }
                }
                "IM_VOICE_NO_REPLY" -> {
                    when {
                        EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
                            // 开启推送悬浮窗功能
                            PushFloatManager.pushEnabled = true
                        }
                        EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null -> {
                            EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                            RtcManager.leaveChannel()
                            (presenter.view as MainActivity).destroyRtc()
                            EventBus.getDefault().post(OnCallVoiceEvent(4))
                        }
                        else -> {
                            EventBus.getDefault().post(OnCallVoiceEvent(4))
                        }
                    }
                }
                else -> {
                    // 下单提醒
                    if (imCall.type == "200" && System.currentTimeMillis() - time < 30 * 1000 && direct == MsgDirectionEnum.In) {
                        // The remote extension map is round-tripped through JSON to bind it to the
                        // typed IMRemoteOrder fields.
                        val json = Gson().toJson(remoteExtension)
                        val remote = Gson().fromJson(json, IMRemote.IMRemoteOrder::class.java)
                        // The order float is shown only for applyStatus 0 and orderStatus 200, and
                        // never to the user who is the buyer.
                        if (remote.applyStatus == 0 && remote.orderStatus == 200 && AppUtils.getUserId() != remote.buyerId) {
                            PushFloatManager.showOrderFloat(remote)
                        }
                    }
                }
            }
            null
        } catch (e: Exception) {
            // The caught exception is returned to onEvent, which logs it.
            e
        }
    }
}
