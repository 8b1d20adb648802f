/*
 * Treats each element as a Throwable and logs it with CommonUtils. It then shows the returned
 * message on the presenter's view and runs the optional onDone callback.
 */
package app.login

import app.util.CommonUtils
import com.dramerex.android.feature.login.LoginPresenter
import io.reactivex.functions.Consumer

/**
 * 简单的错误处理 Consumer（使用统一辅助）
 */
class AsyncErrorConsumer<T>(
    private val onDone: (() -> Unit)?,
    private val presenter: LoginPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        val err = t as Throwable
        val msg = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${err.localizedMessage}",
            arrayOf<Any>(),
            err,
            "it",
            err
        )
        presenter.view.showMessage(msg)
        onDone?.invoke()
    }
}
