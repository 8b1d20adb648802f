package app.main.callback

import app.util.logErrorWithMessage
import io.reactivex.functions.Consumer
import timber.log.Timber

class VoicePlayErrorHandler< T : Any>(
        onComplete: (() -> Unit)? = null
) : Consumer<T> {
    // the callback passed to the constructor is kept here
    private val onComplete: (() -> Unit)? = onComplete

    override fun accept(t: T) {
        // The cast requires a Throwable; the failure text goes to Timber.d, not a view.
        val it = t as Throwable
        Timber.d("发送语音播放事件失败：${it.localizedMessage.logErrorWithMessage(it, "responseAsync error -> ")}")
        onComplete?.invoke()
    }

}
