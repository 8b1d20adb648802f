/*
 * Handles a Throwable from an Rx stream: it logs the error, shows the message on the presenter's
 * view, calls dismiss2 on that view, and only then runs the optional callback.
 */
package app.feature.ellavio.topic

import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStylePresenter
import io.reactivex.functions.Consumer

/**
 * responseAsync 错误回调
 */
class EllaVioLifeStyleErrorConsumer<T> (
        callback: (() -> Unit)? = null,
        private val presenter: EllaVioLifeStylePresenter
) : Consumer<Throwable> {
    // 保存传入的 callback
    private val callback: (() -> Unit)? = callback

    override fun accept(it: Throwable) {
        val msg = app.util.CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        presenter.view.dismiss2()
        callback?.invoke()
    }
}
