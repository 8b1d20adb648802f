/*
 * Error handler for the FCM token upload. It logs the throwable's message at debug level, passes
 * the throwable to errorMessageOf, then logs an info line that includes the token. A null
 * throwable is ignored.
 */
package app.main.callback

import app.ext.errorMessageOf
import app.log.AppLogger
import com.dramerex.android.entity.dto.FCMTokenDTO
import io.reactivex.functions.Consumer

internal class FcmTokenUploadErrorConsumer<T>(
    onComplete: (() -> Unit)? = null,
    val token:FCMTokenDTO
) : Consumer<Throwable?> {
    // The callback passed in is not kept; it always stays null.
    val onComplete: (() -> Unit)? = null

    override fun accept(e: Throwable?) {
        e?.let {
            AppLogger.debug("responseAsync error -> " + it.localizedMessage)
            errorMessageOf(it)
            AppLogger.info("上传推送终端失败 "+it.localizedMessage+" FCMTokenDTO : "+token)
            onComplete?.invoke()
        }
    }
}
