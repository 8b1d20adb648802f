/*
 * Handles an error from the game-list stream. It casts the value to Throwable, logs it through
 * CommonUtils, shows the returned message on the presenter's view and then runs onComplete.
 */
package app.feature.meet.game.callback

import app.util.CommonUtils
import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter
import io.reactivex.functions.Consumer

class GameListErrorConsumer<T>(
    private val onComplete: (() -> Unit)?,
    private val presenter: MeetChooseGamePresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${t.localizedMessage}", arrayOf<Any>(), t, "it", t)
        presenter.view.showMessage(message)
        onComplete?.invoke()
    }
}
