/*
 * Handles a failed avatar upload by logging the error, showing its message, re-showing the picked
 * image's preview and then running onFinally.
 */
package app.avatar

import android.net.Uri
import app.util.CommonUtils
import com.dramerex.android.feature.avatar.AvatarActivity
import com.dramerex.android.feature.avatar.AvatarPresenter
import io.reactivex.functions.Consumer

class AvatarUploadErrorCallback(private val onFinally: (() -> Unit)?,
                                private val presenter: AvatarPresenter,
                                private val uri: Uri, private val path: String): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(message)
        (presenter.view as AvatarActivity).showPreview(uri, path)
        onFinally?.invoke()
    }
}
