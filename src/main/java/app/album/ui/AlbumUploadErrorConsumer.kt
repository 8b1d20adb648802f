/*
 * RxJava error consumer for a photo upload. It turns the Throwable into a message through
 * CommonUtils, shows it, flags the album at position as failed, shows the photo Uri on the view,
 * and finally runs onComplete.
 */
package app.album.ui

import android.net.Uri
import app.util.CommonUtils
import com.dramerex.android.feature.album.AlbumPresenter
import io.reactivex.functions.Consumer

class AlbumUploadErrorConsumer<T>(
        onComplete: (() -> Unit)? = null,
        val presenter: AlbumPresenter,
        val position: Int,
        val photoUri: Uri
): Consumer<T> {

    // The callback passed in is kept here
    val onComplete: (() -> Unit)? = onComplete

    override fun accept(it: T) {
        val error = it as Throwable
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", arrayOf<Any>(), error, "it", error)
        presenter.view.showMessage(msg)
        presenter.albums[position].uploadFailed = true
        presenter.view.showPhotoUri(photoUri)
        onComplete?.invoke()
    }
}
