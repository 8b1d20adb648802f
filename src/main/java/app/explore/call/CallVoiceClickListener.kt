/*
 * Handles clicks on the voice-call screen by comparing the view it was built with against the
 * binding's close, minimize, mute and hands-free buttons. Close clears the activity's active flag
 * and finishes it. Minimize posts an event carrying the call's duration, peer avatar and name, and
 * the presenter's connection fields for a floating window. Mute and hands-free each flip an
 * activity flag only when the engine call returns 0, then swap that button's icon to match the new
 * flag.
 */
package app.explore.call

import android.view.View
import app.chat.rtm.RtcManager
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityCallVoiceBinding
import com.dramerex.android.event.OnShowCallVoiceFloat
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class CallVoiceClickListener<T>(private val view: View,
                                private val binding: ActivityCallVoiceBinding,
                                private val activity: CallVoiceActivity): Consumer<Unit> {
    override fun accept(t: Unit?) {
        if (view == binding.ivCallVoiceClose) {
            // 关闭界面
            activity.isActive = false
            activity.finish()
        } else if (view == binding.ivCallVoiceMinimize) {
            // Minimizing only posts the event; the activity is not finished here.
            EventBus.getDefault()
                .post(
                    OnShowCallVoiceFloat(
                        activity.presenter.callDurationMs,
                        activity.avatarUrl,
                        activity.nickName,
                        activity.presenter.callType,
                        activity.presenter.token,
                        activity.presenter.uid,
                        activity.presenter.callId,
                        activity.presenter.otherId,
                        activity.presenter.serverUrl,
                        activity.presenter.channelId
                    )
                )

        } else if (view == binding.ivCallVoiceMute) {
            // Asks for the opposite of the current isInCall state; any non-zero result leaves both
            // the flag and the icon as they were.
            val isMute = RtcManager.muteLocalAudio(!activity.isInCall, false)
            if (isMute == 0) {
                activity.isInCall = !activity.isInCall
                if (activity.isInCall) {
                    binding.ivCallVoiceMute.setImageResource(R.mipmap.icon_call_voice_mute_open)
                } else {
                    binding.ivCallVoiceMute.setImageResource(R.mipmap.icon_call_voice_mute_close)
                }

            }

        } else if (view == binding.ivCallVoiceHandsFree) {
            // A null engine yields -1, so the toggle is skipped rather than crashing.
            val setVolume = RtcManager.engine?.setEnableSpeakerphone(!activity.isConnected) ?: -1
            if (setVolume == 0) {
                activity.isConnected = !activity.isConnected
                if (activity.isConnected) {
                    binding.ivCallVoiceHandsFree.setImageResource(R.mipmap.icon_call_voice_hands_free_open)
                } else {
                    binding.ivCallVoiceHandsFree.setImageResource(R.mipmap.icon_call_voice_hands_free_close)
                }
            }

        }

    }
}
