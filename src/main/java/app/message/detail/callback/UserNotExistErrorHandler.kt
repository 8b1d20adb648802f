/*
 * Error consumer that logs the Throwable via CommonUtils.logErrorAndGetMessage, dismisses loading,
 * shows the returned text, and closes MessageDetailActivity when that text equals the
 * im_user_not_exist_hint string.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class UserNotExistErrorHandler<T : Any?>(
        private val completeCallback: (() -> Unit)?,
        private val presenter: MessageDetailPresenter
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        it as Throwable
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf(), it, "it", it).let {
            presenter.view.dismissLoading()
            presenter.view.showMessage(it)
            // Matching is by exact text of the localized resource; a message that differs in any
            // character leaves the activity open.
            if (it == EpalApplication.instance?.getString(R.string.im_user_not_exist_hint)) {
                (presenter.view as MessageDetailActivity).finish()
            }
        }
        // completeCallback runs on every call, after the finish check.
        completeCallback?.invoke()
    }
}
