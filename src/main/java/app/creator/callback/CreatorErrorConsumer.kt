/*
 * Error consumer for creator-screen Rx calls: it logs the Throwable through CommonUtils, shows the
 * returned message on the presenter's view, then runs the optional completeCallback.
 */
package app.creator.callback

import app.util.CommonUtils
import com.dramerex.android.feature.creator.CreatorPresenter
import io.reactivex.functions.Consumer

class CreatorErrorConsumer(val completeCallback: (() -> Unit)?,val presenter: CreatorPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {
            presenter.view.showMessage(this)
            completeCallback?.invoke()
        }
    }
}
