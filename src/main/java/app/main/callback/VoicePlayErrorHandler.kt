package app.main.callback

import app.util.logErrorWithMessage
import h.a.c0.d

class VoicePlayErrorHandler< T : Any>(
        onComplete: (() -> Unit)? = null
) : d<T> {
    // the callback passed to the constructor is not kept; this always stays null
    private val onComplete: (() -> Unit)? = null

    override fun accept(t: T) {
        // The cast requires a Throwable; the failure text goes to r.a.a.a, not a view.
        val it = t as Throwable
        r.a.a.a("发送语音播放事件失败：${it.localizedMessage.logErrorWithMessage(it, "responseAsync error -> ")}")
        onComplete?.invoke()
    }

}
