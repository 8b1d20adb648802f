/*
 * Handles the server response to kicking a member, as an RxJava Consumer. On success with no
 * successCallback, it toasts the kick and sends the kicked member a peer message (Message(4),
 * orderType 7) carrying their id, name and avatar and the room start time, then calls
 * completeCallback. With a successCallback, the raw data goes there instead. Failures split three
 * ways: one error code toasts and routes to the login page, others go to errorCallback, and
 * without errorCallback an ApiException is thrown.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Member
import com.dramerex.android.entity.model.Message
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class KickMemberResponseHandler<T> constructor(private val successCallback: ((Any?) -> Unit)? = null,
                                               private val completeCallback: (() -> Unit)? = null,
                                               private val errorCallback: ((String, String) -> Unit)? = null,
                                               private val presenter: EllaVioDetailPresenter, private val member: Member) : Consumer<Any> {

    override fun accept(t: Any) {
        // Any payload other than a Response makes this cast throw ClassCastException.
        t as Response<*>
        if (t.isOk()) {
            if (successCallback == null) {
                val data = t.data ?: Any::class.java.newInstance()

                (presenter.view as EllaVioDetailActivity).run {
                    showToastIfNotEmpty(this, getString(R.string.kick_success))

                    val msg = Message(4)
                    msg.orderType = 7
                    msg.receiveId = member.userId
                    msg.receiveName = member.name
                    msg.receiveAvatar = member.headImg
                    msg.startTime = presenter.room.startTime
                    channelManager.sendPeerMessage(msg, true, EmptyResultCallback())
                    completeCallback?.invoke()
                }
            } else {
                successCallback.invoke(t.data)
                completeCallback?.invoke()
            }

        } else {
            if (t.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, t.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login");
            } else {
                if (errorCallback == null) {
                    // completeCallback is not called on this path, since the exception leaves
                    // accept first.
                    throw ApiException(t.errorMsg)
                } else {
                    errorCallback.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }

    }
}
