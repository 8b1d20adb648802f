/*
 * Handles the reply to a request tied to messageId. On an OK response it opens
 * MessageDetailActivity for messageId, finishes the activity hosting the FriendListFragment, then
 * runs onFinally. Error code 10050001 runs onFinally, toasts the server message and routes to
 * /router/login. Any other error becomes an ApiException. The presenter's view must be a
 * FriendListFragment for the success cast to hold.
 */
package app.feature.friendlist

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.list.FriendListFragment
import com.dramerex.android.feature.level.list.FriendListPresenter
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import io.reactivex.functions.Consumer

/**
 * 跳转详情
 */
class FriendListOpenDetailConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    val onFinally: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    val presenter: FriendListPresenter,
    val messageId: Int
) : Consumer<Response<T>> {

    // The onSuccess and onError arguments are ignored; the built-in handling always runs.
    val onSuccess: ((T?) -> Unit)? = null
    val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (onSuccess == null) {
                val data =
                    it.data ?: Any::class.java.newInstance()

                val view = (presenter.view as FriendListFragment)
                // The detail screen starts before the host activity is finished. If the fragment
                // has no activity, the finish call is skipped and only the start happens.
                MessageDetailActivity.start(messageId)
                view.activity?.finish()
                onFinally?.invoke()
            } else {
                onSuccess.invoke(it.data)
                onFinally?.invoke()
            }
        } else {
            when (it.errorCode) {
                "10050001" -> {
                    // onFinally is invoked ahead of the toast and the redirect, so it still runs
                    // on this path.
                    onFinally?.invoke()
                    val app = EpalApplication.instance
                    if (app != null) {
                        showToastIfNotEmpty(app, it.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }

                else -> {
                    if (onError == null) {
                        // Other codes throw here with the server errorMsg, and onFinally is not
                        // reached.
                        throw ApiException((it.errorMsg))
                    } else {
                        onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                        onFinally?.invoke()
                    }
                }
            }
        }
    }

}
