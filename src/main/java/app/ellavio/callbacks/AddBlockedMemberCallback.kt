/*
 * Handles the server response to blocking a room member, as an RxJava Consumer that receives a
 * Response. On success it shows a confirmation toast, tells the blocked member through a peer
 * message sent on the detail screen's channel manager, then calls onComplete. An expired-token
 * code calls onComplete, shows the server message and routes to the login page. Any other failure
 * goes to onErrorCode if one is set, or is thrown as an ApiException.
 */
package app.ellavio.callbacks

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class AddBlockedMemberCallback<T>(
        onNext: ((Any?) -> Unit)?,
        private val onComplete: (() -> Unit)?,
        onErrorCode: ((String, String) -> Unit)?,
        private val presenter: EllaVioDetailPresenter,
        private val member: Member) : Consumer<Any> {

    // The passed onNext and onErrorCode handlers are not used
    private val onNext: ((Any?) -> Unit)? = null
    private val onErrorCode: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        // Anything that is not a Response fails here with a ClassCastException.
        val res = t as Response<*>
        if (res.isOk) {
            if (onNext != null) {
                onNext.invoke(res.data)
                onComplete?.invoke()
            } else {
                val data = res.data ?: Any::class.java.newInstance()
                (presenter.view as EllaVioDetailActivity).run {
                    showToastIfNotEmpty(getString(R.string.add_blocked_success))
                    // The message is type 4 with orderType 8 and is addressed to the blocked
                    // member by id, name and avatar; the room's start time travels with it.
                    channelManager.sendPeerMessage(Message(4).apply {
                        orderType = 8
                        content = "blocked member"
                        receiveId = member.userId
                        receiveName = member.name
                        receiveAvatar = member.headImg
                        startTime = presenter.room.startTime
                    }, true, null)
                }
                onComplete?.invoke()
            }
        } else if (res.errorCode == "10050001") {
            // Token expired: notify and go to the login page
            onComplete?.invoke()
            // The safe call skips the toast when no application instance exists.
            EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (onErrorCode != null) {
            // A null error code or message reaches the handler as an empty string, and onComplete
            // is still called afterwards.
            onErrorCode.invoke(res.errorCode ?: "", res.errorMsg ?: "")
            onComplete?.invoke()
        } else throw ApiException(res.errorMsg)
    }
}
