/*
 * Handles a failed background-list request by logging the throwable, showing its transformed
 * message through the presenter's view, then running the optional completion callback.
 */
package com.dramerex.android.feature.explore.voice.team.background

import app.ext.transform
import io.reactivex.functions.Consumer
import timber.log.Timber

class BackgroundErrorConsumer(
    private val complete: (() -> Unit)? = null,
    private val presenter: RoomBackgroundPresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        val e = t as Throwable
        Timber.e("responseAsync error -> ${e.localizedMessage}")
        val message = e.transform()
        presenter.view.showMessage(message)
        complete?.invoke()
    }
}
