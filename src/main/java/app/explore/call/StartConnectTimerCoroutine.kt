/*
 * Runs a once-a-second wait timer for a voice call on the call screen. At tick 15 it shows a
 * waiting tip; at tick 60 it sends the peer a text message with push disabled, tagged in its
 * remote extension as an unanswered voice call, along with sender details and the channel token,
 * then finishes the screen.
 */
package app.explore.call

import com.dramerex.android.R
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.dramerex.android.feature.explore.call.CallVoicePresenter
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import app.chat.session.NimService
import app.model.user.AppUtils
import kotlinx.coroutines.delay

suspend fun startConnectTimer(presenter: CallVoicePresenter) {
    // The delay comes before the checks, so num 0 is seen after one second and num 15 after about
    // sixteen; finishing the screen at 60 does not end the loop itself.
    for (num in 0..Int.MAX_VALUE) {
        delay(1000)

        if (num == 15) {
            val activity = presenter.view as CallVoiceActivity
            activity.binding.tvCallTips.setText(activity.getString(R.string.call_wait_15_tips))

        }

        if (num == 60) {
            (presenter.view as CallVoiceActivity).run {
                // For callType 1 the peer account comes from serverUrl and receivedId from
                // otherId; otherwise callId and uid.
                val account =  if (this.presenter.callType == 1) this.presenter.serverUrl else this.presenter.callId
                val userDetailCard = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P,
                    ""
                )
                val wrapper = IMMessageWrapper(userDetailCard)
                val config = CustomMessageConfig()
                // Push is disabled, so this message raises no push notification.
                config.enablePush = false
                userDetailCard.setConfig(config)
                val map = hashMapOf<String, Any>()
                map["sendId"] = AppUtils.getUserId()
                map["sendAvatar"] = AppUtils.currentUser.headImg
                map["sendName"] = AppUtils.currentUser.nickname
                map["accountId"] = NimService.currentAccount
                if (this.presenter.callType == 1) {
                    map["receivedId"] = this.presenter.otherId
                } else {
                    map["receivedId"] = this.presenter.uid
                }

                // The type and msgType keys mark the message as a voice-call notice that got no
                // reply.
                map["type"] = "IM_VOICE_MSG_LIST"
                map["msgType"] = "IM_VOICE_NO_REPLY"
                map["channelId"] = this.presenter.token
                userDetailCard.remoteExtension = map
                NimService.sendMessage(userDetailCard, MessageSendCallback(wrapper))
                this@run.finish()
            }
        }
    }
}
