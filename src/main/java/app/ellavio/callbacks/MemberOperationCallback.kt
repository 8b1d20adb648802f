/*
 * Consumes an API response for an operation on one room member. On success it reloads the room's
 * mic apply list, sends that member a peer message of order type 18, and broadcasts a channel
 * message of order type 17. The presenter's view must be the room activity, since it is cast to
 * reach the channel manager. One fixed error code leads to login, and any other failure throws
 * ApiException.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class MemberOperationCallback<T>(
    onSuccess: ((Any?) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: EllaVioDetailPresenter,
    private val member: Member,
) : Consumer<T> {
    // 传入的 onSuccess / onError 不会被保存，始终为 null
    private val onSuccess: ((Any?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(response: T) {
        // The value must be a Response at runtime, or this cast throws.
        val result = response as Response<Any>
        if (result.isOk) {
            val onSuccess = onSuccess
            if (onSuccess == null) {
                result.data ?: Any::class.java.newInstance()
                val activity = presenter.view as EllaVioDetailActivity
                activity.loadMicApplyList(false)
                val message = Message(4)
                message.orderType = 18
                // Receiver fields come from the constructor's member, so the peer message goes to
                // exactly that user.
                message.receiveId = member.userId
                message.receiveName = member.name
                message.receiveAvatar = member.headImg
                activity.channelManager.sendPeerMessage(message, false, null)
                val notifyMessage = Message(4)
                notifyMessage.orderType = 17
                activity.channelManager.sendMessage(notifyMessage, null)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(result.data)
                onComplete?.invoke()
            }
            return
        } else if (result.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(result.errorMsg)
            CommonUtils.navigateLogin(EpalApplication.instance, "/router/login", "path", "/router/login")
            return
        }
        // With onError null, the elvis branch throws ApiException with errorMsg into the Rx
        // pipeline.
        onError?.invoke(result.errorCode ?: "", result.errorMsg ?: "")
            ?: throw ApiException(result.errorMsg)
        onComplete?.invoke()
    }
}
