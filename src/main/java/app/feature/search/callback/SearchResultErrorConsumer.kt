/*
 * Handles a search stream Throwable. CommonUtils logs it and produces a message. The activity
 * hides its empty views before the message is shown. onFinally then runs so the caller's cleanup
 * still happens on failure.
 */
package app.feature.search.callback

import app.util.CommonUtils
import com.dramerex.android.feature.search.SearchActivity
import com.dramerex.android.feature.search.SearchPresenter
import io.reactivex.functions.Consumer

class SearchResultErrorConsumer<T> constructor(private val onFinally: (() -> Unit)?,
                                          private val presenter: SearchPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        (presenter.view as SearchActivity).hideEmptyViews()
        presenter.view.showMessage(message)
        onFinally?.invoke()
    }
}
