/*
 * Handles the response to a voice-call eligibility check on the chat screen and, when the user may
 * call, starts an outgoing voice call. If a dataHandler is given, a successful response goes to
 * it. Otherwise the code reads follow and inChannel and checks that no floating call or room
 * window is open. It then prepares the RTC profiles, builds a channel id and opens the call
 * screen, or shows the greeting dialog instead. The login error code sends the user to the login
 * route, and other errors go to errorHandler or are thrown; onFinally runs on every path that
 * returns normally.
 */
package app.message.detail.callback

import app.chat.rtm.RtcManager
import app.chat.session.NimService
import app.model.user.AppUtils as LoginManager
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CheckCanCallVoice
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.call.CallVoiceActivity
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionUtils
import io.reactivex.functions.Consumer

class CallVoiceResponseConsumer<T>(
    // The data handler gets the response's data
    private val dataHandler: ((Any?) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    private val errorHandler: ((String, String) -> Unit)? = null,
    private val activityPresenter: MessageDetailPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        val res = t as Response<CheckCanCallVoice>
        if (res.isOk()) {
            // A given dataHandler takes over the whole success path: it receives the raw data,
            // which may be null, onFinally runs, and none of the call logic below happens.
            dataHandler?.let {
                dataHandler.invoke(res.data)
                onFinally?.invoke()
                return
            }
            // A null body is replaced by an instance created through reflection, so the checks
            // below read that instance's default field values.
            val ro = res.data ?: CheckCanCallVoice::class.java.newInstance()
            // A call is attempted only when follow is true and inChannel equals false; any other
            // combination shows the greeting dialog instead.
            if (ro.follow && ro.inChannel == false) {
                val activity = activityPresenter.view as MessageDetailActivity
                // The call is refused with a hint while any of the three EasyFloat windows tagged
                // here is showing.
                if (EasyFloat.getAppFloatView("ROOM_TAG") == null && EasyFloat.getAppFloatView("CALL_VOICE_TAG") == null && EasyFloat.getAppFloatView(
                        "CALL_VOICE_TOP_TAG"
                    ) == null
                ) {
                    // The permission request does not block: EmptyPermissionCallback ignores the
                    // result, and call setup goes on in the same pass.
                    if (!PermissionUtils.checkPermission(activity)) {
                        PermissionUtils.requestPermission(activity, EmptyPermissionCallback())
                    }
                    // Both RTC profile calls must return a non-negative value, and the second runs
                    // only if the first did. A failure shows the network hint instead of opening
                    // the call.
                    if (RtcManager.setChannelProfile(false) >= 0 &&
                        RtcManager.setAudioProfile(false) >= 0
                    ) {
                        // The channel id is formatted from the caller's id, the peer's user id and
                        // the current time in milliseconds, and it is stored on the activity
                        // before the call screen opens.
                        val channelId = activity.getString(
                            R.string.call_voice_channel_id,
                            LoginManager.getUserId(),
                            activity.presenter.userId,
                            System.currentTimeMillis()
                        )
                        activity.channel = channelId
                        CallVoiceActivity.startCallActivity(
                            1,
                            channelId,
                            LoginManager.getUserId(),
                            NimService.currentAccount,
                            activity.presenter.userId,
                            activity.presenter.contactId,
                            activity.presenter.otherHead,
                            activity.presenter.avatarUrl,
                            activity
                        )
                    } else {
                        activity.showToastIfNotEmpty(activity.getString(R.string.network_abnormal))
                    }
                } else {
                    activity.showToastIfNotEmpty(activity.getString(R.string.can_not_use_voice_hint))
                }
            } else {
                val activity = activityPresenter.view as MessageDetailActivity
                // runOnUiThread puts the dialog on the main thread whichever thread accept runs
                // on.
                activity.runOnUiThread {
                    MessageDetailActivity.showHiDialog(null, activity)
                }
            }
            onFinally?.invoke()
        } else if (res.errorCode == "10050001") {
            // On this path onFinally runs before the toast and the login navigation, not after
            // them.
            onFinally?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
            // 未登录
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Without an errorHandler the error is thrown out of accept and onFinally does not
            // run; with one, a null code or message is passed as an empty string.
            if (errorHandler == null) throw ApiException(res.errorMsg)
            val code = res.errorCode ?: ""
            val msg = res.errorMsg ?: ""
            errorHandler.invoke(code, msg)
            onFinally?.invoke()
        }
    }
}
