/*
 * Rx error consumer: the throwable is logged through CommonUtils, which returns the message to
 * show. dismiss2 is called on the presenter's view before that message is shown.
 */
package feature.explore.voice.team.event

import app.util.CommonUtils
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import io.reactivex.functions.Consumer

class RoomErrorDismissConsumer<T : Throwable>(onComplete: (() -> Unit)? = null,
                                              private val presenter: EllaVioPresenter) : Consumer<T> {
    // The callback is not taken from the constructor; it always stays null
    private val onComplete: (() -> Unit)? = null

    override fun accept(t: T) {
        // Inside apply, this is the returned message.
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", emptyArray<Any>(), t, "it", t).apply {
            presenter.view.dismiss2()
            presenter.view.showMessage(this)
            onComplete?.invoke()
        }
    }
}
