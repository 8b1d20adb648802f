/*
 * Drives a voice call screen. It fetches an RTC token for a channel and then either joins that
 * channel through RtcManager or renews the current token. It also runs a one-second timer that
 * writes the elapsed call time into the activity. Both paths cast view to CallVoiceActivity, so
 * view must be that activity before either method is called. The token request is tracked with
 * addDisposable, and the timer runs as a coroutine in the presenter's scope.
 */
package com.dramerex.android.feature.explore.call

import app.account.ImOrderApi
import app.account.TokenApi
import app.chat.rtm.RtcManager
import app.explore.call.CallVoiceListener
import app.ext.fetchRtcToken
import app.ext.responseAsync
import app.model.user.AppUtils
import app.util2.toast
import com.dramerex.android.R
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.dto.RtcTokenDTO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class CallVoicePresenter : AbsScopePresenter() {
    lateinit var view: CallVoiceListener

    var rtcEngine: ImOrderApi? = null
    lateinit var agoraService: TokenApi

    var callType: Int = 0
    var callId: String = ""
    var targetUserId: Int = 0
    var targetNickname: String = ""
    var targetSex: Int = 0
    var targetHeadImg: String = ""
    var orderId: String = ""

    /** The call's RTC channel (the "channelId" extra). */
    var token: String = ""
    /** The caller's user id (the "sendId" extra). */
    var uid: Int = 0
    /** The callee's user id (the "receiverId" extra). */
    var otherId: Int = 0
    /** The callee's IM account (the "receiverAccountId" extra). */
    var serverUrl: String = ""
    /** The call's uuid (the "call_uuid" extra), renewed with each invite. */
    var channelId: String = ""

    /**
     * This is the elapsed call time in milliseconds. It starts from the value passed to
     * startCallVoiceTimer and grows by 1000 on each tick.
     */
    var callDurationMs: Int = 0
    var timerJob: Job? = null

    /**
     * 获取RTC唯一标识Token
     */
    fun joinChannel(channelId: String, isRenew: Boolean) {
        // The loading state shown here is cleared by the complete callback, which calls dismiss2.
        view.showLoading()
        addDisposable(
            agoraService.fetchRtcToken(rtcTokenDTO = RtcTokenDTO(channelId, "Role_Attendee", AppUtils.getUserId()))
                .responseAsync(next = { token ->
                    if (token.isNotBlank()) {
                        // With isRenew, the token replaces the current one. A non-zero result from
                        // renewToken leads to exactly one more attempt, and the result of that
                        // attempt is not checked.
                        if (isRenew) {
                            if (RtcManager.renewToken(token) != 0) {
                                /**
                                 * 再重试一次
                                 */
                                RtcManager.renewToken(token)
                            } else {
                                Timber.i("Rtc token 续接成功")
                            }
                        } else {
                            val activity = view as CallVoiceActivity
                            // If the peer has already hung up, the fresh token is dropped and no
                            // join happens. A negative result from joinChannel shows the network
                            // error toast and closes the screen.
                            if (!activity.isPeerHungUp) {
                                if (RtcManager.joinChannel(
                                        token,
                                        channelId,
                                        AppUtils.getUserId()
                                    ) < 0
                                ) {
                                    activity.toast(
                                        activity.getString(
                                            R.string.network_abnormal
                                        )
                                    )
                                    activity.finish()
                                }
                            }
                        }
                    } else {
                        // A blank token is treated like a network failure: the user sees a toast
                        // and the activity finishes.
                        val activity = view as CallVoiceActivity
                        activity.toast(activity.getString(R.string.network_abnormal))
                        activity.finish()
                    }
                }, error = { _, errorMsg ->
                    view.showErrorMsg(errorMsg)
                }, complete = { view.dismiss2() })
        )
    }

    fun startCallVoiceTimer(callDuration: Int) {
        //开始计时
        callDurationMs = callDuration
        // Each pass writes the duration before it waits one second. Starting at 5000, the label
        // shows 5000 ms at once and 6000 ms a second later. The loop runs until its coroutine is
        // cancelled.
        launch {
            for (i in 0..Int.MAX_VALUE) {
                val activity = view as CallVoiceActivity
                activity.binding.callVoiceDuration.text =
                    AppUtils.formatDurationLong(
                        activity,
                        callDurationMs.toLong()
                    )
                delay(1000)
                callDurationMs += 1000
            }
        }
    }
}
