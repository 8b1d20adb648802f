/*
 * Turns an RxJava error into a message with errorMessageOf, logs the localized message with
 * Timber, shows the message on the MainPresenter's view, and then runs the optional completion
 * callback.
 */
package app.main.callback

import app.ext.errorMessageOf
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Presenter 错误处理器
 *
 * 用于处理 Presenter 层的错误，显示错误消息
 *
 * @param onComplete 完成后的回调
 * @param presenter MainPresenter 引用
 */
class PresenterErrorHandler<T : Any>(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: MainPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        // Any input that is not a Throwable fails this cast.
        val throwable = t as Throwable
        Timber.e("responseAsync error -> ${throwable.localizedMessage}")
        val errorMessage = errorMessageOf(throwable)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }
}
