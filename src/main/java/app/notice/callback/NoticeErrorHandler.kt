/*
 * Handles a failed notice request. The value must be a Throwable, or the cast throws. It is logged
 * to obtain a message, which the presenter's view shows before dismiss2 is called on it.
 */
package app.notice.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.notice.NoticePresenter
import io.reactivex.functions.Consumer

class NoticeErrorHandler<T>(
        successCallback: (() -> Unit)?,
        private val presenter: NoticePresenter,
) : Consumer<Any> {
    private val completeCallback: (() -> Unit)? = null
    override fun accept(it: Any) {
        it as Throwable
        val errorCode = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorCode)
        presenter.view.dismiss2()
        completeCallback?.invoke()
    }
}
