/*
 * Rx error consumer that logs the throwable, calls dismiss2 on the view, reports keepMic to the
 * activity's onGiftResult, shows the error message, and then runs the optional completion
 * callback.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

/**
 * 语音错误处理器
 */
class MicErrorConsumer<T>(
    private val completeCallback: (() -> Unit)? = null,
    private val presenter: EllaVioDetailPresenter,
    private val keepMic: Boolean
) : Consumer<T> {
    override fun accept(it: T?) {
        // The input must be a Throwable; any other type, or null, makes this cast throw.
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${(it as Throwable).localizedMessage}", it)
        // The view is cast to EllaVioDetailActivity next; any other view type throws there.
        presenter.view.dismiss2()
        (presenter.view as EllaVioDetailActivity).onGiftResult(keepMic)
        presenter.view.showMessage(errorMessage)

        completeCallback?.invoke()
    }
}
