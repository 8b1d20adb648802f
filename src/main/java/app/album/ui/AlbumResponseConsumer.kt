/*
 * RxJava consumer that interprets an album API Response. An OK result goes to the optional
 * onSuccess callback, or else to the presenter. A failure either sends the user to the login
 * route, throws ApiException, or hands the error to onError. onComplete, when given, runs after
 * the success or error handling on every path except the throwing one.
 */
package app.album.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.album.AlbumPresenter
import io.reactivex.functions.Consumer

class AlbumResponseConsumer<T>(
        onSuccess: ((data: Any?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onError: ((errorCode: String, errorMsg: String) -> Unit)? = null,
        val presenter: AlbumPresenter,
        val position: Int
): Consumer<T> {

    // The callbacks passed in are kept; any not given stay null
    val onSuccess: ((data: Any?) -> Unit)? = onSuccess
    val onComplete: (() -> Unit)? = onComplete
    val onError: ((errorCode: String, errorMsg: String) -> Unit)? = onError

    override fun accept(it: T) {
        // The emitted item must be a Response; any other type makes this cast throw
        // ClassCastException.
        with(it as Response<*>) {
            // When onSuccess is null, an OK response marks details loaded and reports success
            // for position.
            if (isOk()) {
                if (onSuccess == null) {
                    val res = (data ?: Any::class.java.newInstance()) as Any
                    presenter.detailLoaded = true
                    presenter.view.onUploadSuccess(position)
                    if (onComplete != null) onComplete.invoke()
                } else {
                    onSuccess.invoke(data)
                    if (onComplete != null) onComplete.invoke()
                }
            } else {
                // For this error code onComplete runs first, then the message is toasted through
                // the application instance if one exists, and navigation goes to the login route.
                if (errorCode == "10050001") {
                    if (onComplete != null) onComplete.invoke()
                    EpalApplication.instance?.let { it.showToastIfNotEmpty(errorMsg) }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (onError == null) {
                    throw ApiException(errorMsg)
                } else  {
                    // Null code or message are passed on as empty strings, so the callback always
                    // gets non-null values.
                    onError.invoke(errorCode ?: "", errorMsg ?: "")
                    if (onComplete != null) onComplete.invoke()
                }
            }
        }
    }
}
