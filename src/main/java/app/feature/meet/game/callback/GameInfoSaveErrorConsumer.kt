/*
 * Error handler for the game info save: casts the emitted value to a Throwable and passes it with
 * its localized message to CommonUtils.logErrorAndGetMessage. It shows the returned text on the
 * presenter's view, then runs onComplete.
 */
package app.feature.meet.game.callback

import app.util.CommonUtils
import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter
import io.reactivex.functions.Consumer

class GameInfoSaveErrorConsumer<T>(
    @JvmField val onComplete: (() -> Unit)?,
    @JvmField val presenter: GameInfoPresenter,
) : Consumer<Any> {
    override fun accept(it: Any) {
        val throwable = it as Throwable
        presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable))
        onComplete?.invoke()
    }
}
