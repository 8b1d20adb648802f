/*
 * Rx error consumer: the throwable is logged via CommonUtils, and the presenter's view shows the
 * returned message. The optional onComplete runs after that; this consumer does not call dismiss2
 * itself.
 */
package feature.explore.voice.team.event

import app.util.CommonUtils
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter
import io.reactivex.functions.Consumer

class RoomErrorShowConsumer<T : Throwable>(private val onComplete: (() -> Unit)? = null,
                                            private val presenter: EllaVioPresenter) : Consumer<T> {
    override fun accept(t: T) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", emptyArray<Any>(), t, "it", t).apply {
            presenter.view.showMessage(this)
            onComplete?.invoke()
        }
    }


}
