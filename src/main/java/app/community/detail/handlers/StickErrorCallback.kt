/*
 * Handles a failed pin request. The value is cast to Throwable and logged through CommonUtils to
 * get a display message. That message is shown on the presenter's view, and then the optional
 * completion hook runs.
 */
package app.community.detail.handlers

import app.util.CommonUtils
import com.dramerex.android.feature.community.detail.TopicDetailPresenter
import io.reactivex.functions.Consumer

class StickErrorCallback<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: TopicDetailPresenter
) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(it: Any?) {
        val error = it as Throwable
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + error.localizedMessage, arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(errorMsg)
        onComplete?.invoke()
    }

}
