/*
 * Handles an Rx error item, which must be a Throwable. CommonUtils logs it and returns a message,
 * the view shows that message, and the completion callback runs last if present.
 */
package app.message.detail.callback

import app.util.CommonUtils
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

/**
 * 响应错误处理
 * @param completeCallback (() -> Unit)?
 * @param presenter MessageDetailPresenter
 */
class ResponseErrorNotifier<T>(
    private val completeCallback: (() -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<T> {
    override fun accept(it: T) {
        val s = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", it)
        presenter.view.showMessage(s)
        completeCallback?.invoke()
    }
}
