/*
 * Logs a failed ranking request, passes the transformed message to the presenter's view, then runs
 * the optional completion callback.
 */
package com.dramerex.android.feature.rank

import app.ext.transform
import io.reactivex.functions.Consumer
import timber.log.Timber

class RankingErrorConsumer<T>(private val complete: (() -> Unit)? = null, private val presenter: RankingListPresenter) : Consumer<Any> {
    override fun accept(o: Any) {
        // Any value that is not a Throwable fails this cast.
        val error = o as Throwable
        Timber.e("responseAsync error -> ${error.localizedMessage}")
        val errorMessage = error.transform()
        presenter.view.onLoadFailed(errorMessage)
        complete?.invoke()
    }
}
