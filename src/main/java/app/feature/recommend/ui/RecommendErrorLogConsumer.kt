/*
 * Reports an RxJava error to the recommend presenter's view as a failed load, using the logged
 * message, then runs the optional completion callback.
 */
package app.feature.recommend.ui

import app.util.CommonUtils
import com.dramerex.android.feature.epal.recommend.EpalRecommendPresenter
import io.reactivex.functions.Consumer

class RecommendErrorLogConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: EpalRecommendPresenter
) : Consumer<Any> {
    /**
     * Passes the message from logErrorAndGetMessage to onLoadFailed, then runs onComplete.
     */
    override fun accept(it: Any) {
        // A value that is not a Throwable throws ClassCastException here, so nothing is logged and
        // onComplete does not run.
        it as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.onLoadFailed(message)
        onComplete?.invoke()
    }
}
