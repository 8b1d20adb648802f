/*
 * Handles a failed avatar upload: it logs the error, shows the transformed message, previews the
 * image again, calls dismiss2 and then the optional onFinally.
 */
package com.dramerex.android.feature.avatar

import android.net.Uri
import app.ext.transform
import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorConsumer<T>(
        private val onFinally: (() -> Unit)? = null,
        private val presenter: AvatarPresenter,
        private val uri: Uri,
        private val filePath: String
) : Consumer<Any> {
    override fun accept(it: Any) {
        // The cast throws unless a Throwable arrives.
        it as Throwable
        Timber.e("responseAsync error -> ${it.localizedMessage}")
        val message = it.transform()
        presenter.view.showMessage(message)
        presenter.view.showPreview(uri, filePath)
        presenter.view.dismiss2()
        onFinally?.invoke()
    }
}
