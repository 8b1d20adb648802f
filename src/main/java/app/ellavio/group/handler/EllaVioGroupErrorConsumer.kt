/*
 * Handles a Throwable from an Rx stream: it logs the error, shows the returned message on the
 * presenter's view, then runs the optional callback.
 */
package app.ellavio.group.handler

import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPresenter
import io.reactivex.functions.Consumer

/**
 * responseAsync 错误回调
 */
class EllaVioGroupErrorConsumer<T> (
        private val callback: (() -> Unit)? = null,
        private val presenter: EllaVioGroupPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val msg = app.util.CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        callback?.invoke()
    }
}
