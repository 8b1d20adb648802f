/*
 * Logs a failed level-up check: the throwable goes to CommonUtils.logErrorAndGetPrefixedMessage
 * with a fixed prefix, and the returned text is written to Timber debug output instead of being
 * shown to the user.
 */
package app.browser.presenter

import app.util.CommonUtils
import io.reactivex.functions.Consumer
import timber.log.Timber

class LevelUpErrorConsumer<T>(onDone: (() -> Unit)?) : Consumer<T> {

    // the callback passed in is not used
    private val onDone: (() -> Unit)? = null

    override fun accept(t: T) {
        val responseThrowable = t as Throwable
        CommonUtils.logErrorAndGetPrefixedMessage("responseAsync error -> " + responseThrowable.localizedMessage, arrayOf<Any>(), responseThrowable, "it", responseThrowable, "检查用户等级弹窗接口失败：").let {
            Timber.d(it)
        }
        onDone?.invoke()
    }

}
