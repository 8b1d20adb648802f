/*
 * Error handler for the message-keyword request. It logs the throwable at debug and info level and
 * passes it to errorMessageOf. A null throwable is ignored, and MsgKeyword.MsgKeywordDict is left
 * unchanged in every case.
 */
package app.main.callback

import app.ext.errorMessageOf
import app.log.AppLogger
import io.reactivex.functions.Consumer

internal class MsgKeywordErrorConsumer<T>(
    onComplete: (() -> Unit)? = null
) : Consumer<Throwable?> {
    // The callback passed in is not kept; it always stays null.
    val onComplete: (() -> Unit)? = null

    override fun accept(e: Throwable?) {
        e?.let {
            AppLogger.debug("responseAsync error -> " + it.localizedMessage)
            errorMessageOf(it)
            AppLogger.info("获取关键字字典s失败 " + it.localizedMessage + "}")
            onComplete?.invoke()
        }
    }
}
