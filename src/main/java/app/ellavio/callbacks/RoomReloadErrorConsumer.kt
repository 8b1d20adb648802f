/*
 * Handles a failed room reload: it logs the Throwable through CommonUtils with a responseAsync
 * prefix, shows the returned message on the presenter's view, then calls completeCallback.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class RoomReloadErrorConsumer<T> constructor(
        private val completeCallback: (() -> Unit)? = null,
        private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        val errorLog = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage, arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorLog)
        completeCallback?.invoke()
    }
}
